/*
 * Reads the schema of a SQL Server database from its sys catalog views and turns it into the
 * framework's table, index and view descriptions. Each public method takes a fresh connection from
 * the supplier, runs a catalog query built with SqlOperators and SqlExpressions, and closes the
 * row set and the connection when it finishes. getTables and getIndexes read rows that their
 * queries sort so that the rows of one table or one index arrive together. They collect those rows
 * until the grouping key changes and then emit one operator per group. Column defaults become
 * typed constants through a second small query that casts the stored default definition to the
 * column's type.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.sql.ISqlRow;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.operators.Column;
import com._1c.dmf.sql.operators.ColumnAssignment;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sql.operators.CreateIndexOperator;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.SqlOperators;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.mssql.Datetime2MsSqlType;
import com._1c.dmf.sql.types.mssql.DatetimeMsSqlType;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.SqlExecutionException;
import com._1c.dmf.sqlframework.SqlFrameworkException;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQL Server implementation of IDatabaseIntrospection. It keeps nothing between calls beyond the
 * constructor arguments, so every call reads the catalog again.
 */
public class MsSqlDatabaseIntrospection implements IDatabaseIntrospection {
    private static final Logger LOGGER = LoggerFactory.getLogger(MsSqlDatabaseIntrospection.class);

    /**
     * These result-column aliases are shared by the query builders and the row readers. An alias
     * read from a row must match the one assigned in the SELECT, or the read will not find the
     * column.
     */
    private static final SqlIdentifier TABLE_NAME_COLUMN = SqlIdentifier.name("table_name");
    private static final SqlIdentifier COLUMN_NAME_COLUMN = SqlIdentifier.name("column_name");
    private static final SqlIdentifier INDEX_NAME_COLUMN = SqlIdentifier.name("index_name");
    /**
     * In both the column query and the index query this alias carries the name from
     * sys.filegroups. That name becomes the segment name of the created table or index.
     */
    private static final SqlIdentifier SEGMENT_NAME_COLUMN = SqlIdentifier.name("tablespace_name");
    private static final SqlIdentifier VIEW_NAME_COLUMN = SqlIdentifier.name("view_name");
    private static final SqlIdentifier TYPE_COLUMN = SqlIdentifier.name("type");
    /**
     * The character length comes from COLUMNPROPERTY charmaxlen and the byte length from
     * sys.columns.max_length. For an nvarchar(50) column these are 50 and 100, so character types
     * use the first and binary types use the second.
     */
    private static final SqlIdentifier LENGTH_IN_CHARS = SqlIdentifier.name("length_in_chars");
    private static final SqlIdentifier LENGTH_IN_BYTES = SqlIdentifier.name("length_in_bytes");
    private static final SqlIdentifier PRECISION_COLUMN = SqlIdentifier.name("numeric_precision");
    private static final SqlIdentifier SCALE_COLUMN = SqlIdentifier.name("scale");
    private static final SqlIdentifier IS_NULLABLE_COLUMN = SqlIdentifier.name("is_nullable");
    private static final SqlIdentifier IS_INCLUDED_COLUMN = SqlIdentifier.name("is_included");
    private static final SqlIdentifier IS_UNIQUE_COLUMN = SqlIdentifier.name("is_unique");
    private static final SqlIdentifier IS_IDENTITY_COLUMN = SqlIdentifier.name("is_identity");
    private static final SqlIdentifier DEFAULT_CONSTRAINT_NAME_COLUMN = SqlIdentifier.name("default_constraint");
    private static final SqlIdentifier DEFAULT_VALUE_COLUMN = SqlIdentifier.name("default_value");
    /**
     * Alias of the single value returned by the default-value probe query in
     * getValueFromDefinition.
     */
    private static final SqlIdentifier VALUE_COLUMN = SqlIdentifier.name("value_column");

    /**
     * Called once per public method, and each connection it yields is closed by that method.
     */
    private final Supplier<ISqlConnection> connectionSupplier;
    private final int yearOffset;

    /**
     * A null supplier is rejected with a NullPointerException from Guava; the year offset is
     * stored as given.
     */
    public MsSqlDatabaseIntrospection(Supplier<ISqlConnection> connectionSupplier, int yearOffset) {
        Preconditions.checkNotNull(connectionSupplier, "connectionSupplier must not be null");
        this.connectionSupplier = connectionSupplier;
        this.yearOffset = yearOffset;
    }

    @Override
    public Set<CreateTableOperator> getTables() {
        // The immutable builder keeps insertion order and drops duplicate operators.
        ImmutableSet.Builder<CreateTableOperator> result = ImmutableSet.builder();
        // The connection stays open for the whole method, because default-value probes run on it
        // while the column row set is still being read.
        try (ISqlConnection sqlConnection = connectionSupplier.get();) {
            // Primary-key columns are loaded first on the same connection. Each column row can
            // then be flagged by a set lookup instead of a query per column.
            Set<PrimaryKeyColumn> primaryKeys = getPrimaryKeys(sqlConnection);
            // Grouping state holds the table and segment whose columns are being collected. It
            // stays null until the first row, which also tells the final flush whether anything
            // was read.
            String currentTableName = null;
            String currentSegmentName = null;
            List<Column> columns = Lists.newArrayList();

            try (ISqlRowSet tableColumnsRowSet = sqlConnection.executeQuery(selectColumns(), Collections.emptyMap());) {
                while (tableColumnsRowSet.next()) {
                    String tableName = tableColumnsRowSet.getString(TABLE_NAME_COLUMN);
                    String columnName = tableColumnsRowSet.getString(COLUMN_NAME_COLUMN);
                    String typeName = tableColumnsRowSet.getString(TYPE_COLUMN);
                    Integer lengthInChars = tableColumnsRowSet.getInteger(LENGTH_IN_CHARS);
                    Integer lengthInBytes = tableColumnsRowSet.getInteger(LENGTH_IN_BYTES);
                    Integer precision = tableColumnsRowSet.getInteger(PRECISION_COLUMN);
                    Integer scale = tableColumnsRowSet.getInteger(SCALE_COLUMN);
                    boolean nullable = tableColumnsRowSet.getBoolean(IS_NULLABLE_COLUMN);
                    boolean isIdentity = tableColumnsRowSet.getBoolean(IS_IDENTITY_COLUMN);
                    String defaultConstraintName = tableColumnsRowSet.getString(DEFAULT_CONSTRAINT_NAME_COLUMN);
                    String defaultValue = tableColumnsRowSet.getString(DEFAULT_VALUE_COLUMN);
                    String segmentName = tableColumnsRowSet.getString(SEGMENT_NAME_COLUMN);

                    // Rows arrive ordered by table name and then column id, so a change of name
                    // marks the end of a table. For rows T1.a, T1.b, T2.x, the third row flushes
                    // T1 with columns [a, b] and starts a new list for T2. A table's segment is
                    // taken from its first row.
                    if (currentTableName == null) {
                        currentTableName = tableName;
                        currentSegmentName = segmentName;
                    } else if (!currentTableName.equals(tableName)) {
                        result.add(SqlOperators.createTable(currentTableName, currentSegmentName, columns));
                        currentTableName = tableName;
                        currentSegmentName = segmentName;
                        // A new list is required because the previous one now belongs to the table
                        // operator just added.
                        columns = Lists.newArrayList();
                    }

                    // The default definition is passed only when a default constraint name was
                    // resolved; null means the column has no default. Building the definition may
                    // run another query on this connection while the row set is still open. The
                    // primary-key flag comes from looking up the (table, column) pair in the set
                    // loaded above.
                    columns.add(SqlOperators.column(columnName,
                            createColumnDefinition(typeName, isIdentity, lengthInChars, lengthInBytes, precision,
                                    scale, sqlConnection, defaultConstraintName != null ? defaultValue : null)
                            .withNullable(nullable)
                            .withPrimaryKey(primaryKeys.contains(new PrimaryKeyColumn(tableName, columnName)))));
                }
            }

            // The loop flushes only on a change of table, so the last table is added here. With no
            // rows nothing is added and an empty set is returned.
            if (currentTableName != null) {
                result.add(SqlOperators.createTable(currentTableName, currentSegmentName, columns));
            }
        }
        return result.build();
    }

    @Override
    public Set<CreateIndexOperator> getIndexes() {
        // Grouping state for the index being assembled: its table, name, segment and flags. Key
        // columns and included non-key columns are kept in separate lists.
        ImmutableSet.Builder<CreateIndexOperator> result = ImmutableSet.builder();
        SqlIdentifier currentTableName = null;
        SqlIdentifier currentIndexName = null;
        SqlIdentifier currentSegmentName = null;
        boolean currentIsUnique = false;
        boolean currentIsClustered = false;
        List<SqlIdentifier> columns = Lists.newArrayList();
        List<SqlIdentifier> nonKeyColumns = Lists.newArrayList();

        // Reads only named indexes that are not primary keys, ordered by table object id, index id
        // and key ordinal. All rows of one index are therefore adjacent, and key columns come in
        // key order.
        try (ISqlConnection sqlConnection = connectionSupplier.get();
             ISqlRowSet indexColumnsRowSet = sqlConnection.executeQuery(selectIndexes(false), Collections.emptyMap())) {
            while (indexColumnsRowSet.next()) {
                // Every name is wrapped as an identifier; the query already excludes rows whose
                // index name is null.
                SqlIdentifier tableName = SqlIdentifier.name(indexColumnsRowSet.getString(TABLE_NAME_COLUMN));
                SqlIdentifier indexName = SqlIdentifier.name(indexColumnsRowSet.getString(INDEX_NAME_COLUMN));
                SqlIdentifier segmentName = SqlIdentifier.name(indexColumnsRowSet.getString(SEGMENT_NAME_COLUMN));
                boolean isIncluded = indexColumnsRowSet.getBoolean(IS_INCLUDED_COLUMN);
                boolean isUnique = indexColumnsRowSet.getBoolean(IS_UNIQUE_COLUMN);
                // The flag is derived from sys.indexes.type_desc; any other text, such as
                // NONCLUSTERED, gives false.
                boolean isClustered = "CLUSTERED".equals(indexColumnsRowSet.getString(TYPE_COLUMN));
                SqlIdentifier columnName = SqlIdentifier.name(indexColumnsRowSet.getString(COLUMN_NAME_COLUMN));

                // A new group starts when either the table or the index name changes, since two
                // tables may have indexes with the same name. Take rows (T1, IX_A, a), (T1, IX_A,
                // b included), (T1, IX_B, c). The third row emits IX_A with keys [a] and non-key
                // [b], and IX_B with [c] is emitted after the loop.
                if (currentTableName == null) {
                    currentTableName = tableName;
                    currentIndexName = indexName;
                    currentSegmentName = segmentName;
                } else if (!currentTableName.equals(tableName) || !currentIndexName.equals(indexName)) {
                    result.add(SqlOperators.createIndex(currentIndexName, currentTableName, currentIsUnique,
                            currentIsClustered, columns, nonKeyColumns, currentSegmentName.getName()));
                    currentTableName = tableName;
                    currentIndexName = indexName;
                    currentSegmentName = segmentName;
                    columns = Lists.newArrayList();
                    nonKeyColumns = Lists.newArrayList();
                } else {
                    // Every row of one index must carry the same unique and clustered flags. A
                    // mismatch means the catalog rows disagree, and the whole call fails with
                    // SqlFrameworkException.
                    if (currentIsUnique != isUnique || currentIsClustered != isClustered) {
                        throw new SqlFrameworkException(IMessagesList.Messages
                                .inconsistent_data_in_database_introspection(indexName, tableName));
                    }
                }
                // The flags are assigned on every row, so a group's flags come from its first row;
                // later rows of the same group were just checked to match.
                currentIsUnique = isUnique;
                currentIsClustered = isClustered;
                // Included columns go to the non-key list and the rest go to the key list,
                // preserving key-ordinal order.
                if (isIncluded) {
                    nonKeyColumns.add(columnName);
                } else {
                    columns.add(columnName);
                }
            }
        }

        // Flushes the last index, which the loop never emits itself. With no rows the result stays
        // empty.
        if (currentTableName != null) {
            result.add(SqlOperators.createIndex(currentIndexName, currentTableName, currentIsUnique,
                    currentIsClustered, columns, nonKeyColumns, currentSegmentName.getName()));
        }

        return result.build();
    }

    @Override
    public Set<String> getViewNames() {
        // Collects view names from sys.views; the set builder drops duplicates.
        ImmutableSet.Builder<String> views = ImmutableSet.builder();
        try (ISqlConnection sqlConnection = connectionSupplier.get()) {
            try (ISqlRowSet viewsRowSet =
                         sqlConnection.executeQuery(selectViewNames(), Collections.emptyMap())) {
                while (viewsRowSet.next()) {
                    views.add(viewsRowSet.getString(VIEW_NAME_COLUMN));
                }
            }
        }
        return views.build();
    }


    /**
     * Collects the (table, column) pairs that are key columns of primary-key indexes. It reuses
     * the caller's open connection and closes only its own row set.
     */
    private Set<PrimaryKeyColumn> getPrimaryKeys(ISqlConnection sqlConnection) {
        ImmutableSet.Builder<PrimaryKeyColumn> primaryKeys = ImmutableSet.builder();
        try (ISqlRowSet primaryKeysRowSet =
                     sqlConnection.executeQuery(selectIndexes(true), Collections.emptyMap())) {
            while (primaryKeysRowSet.next()) {
                // Included columns are skipped, so only real key columns mark a column as part of
                // the primary key.
                if (!primaryKeysRowSet.getBoolean(IS_INCLUDED_COLUMN)) {
                    primaryKeys.add(new PrimaryKeyColumn(
                            primaryKeysRowSet.getString(TABLE_NAME_COLUMN),
                            primaryKeysRowSet.getString(COLUMN_NAME_COLUMN)));
                }
            }
        }
        return primaryKeys.build();
    }

    /**
     * Maps the catalog type name, compared in upper case, to a framework SqlType and picks how a
     * default of that type is read back from a row. For example, "nvarchar" with 50 characters
     * gives nvarchar(50) read with getString, and "int" with the identity flag gives the identity
     * type read with getInteger. Types without a reader keep their type, but any default on them
     * becomes the unknown default value.
     */
    private ColumnDefinition createColumnDefinition(String typeName, boolean isIdentity,
                                                    Integer lengthInChars, int lengthInBytes, int precision, int scale,
                                                    ISqlConnection sqlConnection, @Nullable String defaultValue) {
        SqlType sqlType;
        BiFunction<ISqlRow, SqlIdentifier, Object> defaultValueReader;
        switch (typeName.toUpperCase()) {
            case "TIMESTAMP":
                sqlType = MsSqlTypes.timestamp();
                defaultValueReader = null;
                break;
            case "INT":
                // Only INT consults the identity flag; the other integer types map to their plain
                // types whatever the flag says.
                sqlType = isIdentity ? MsSqlTypes.identity() : MsSqlTypes.integer();
                defaultValueReader = ISqlRow::getInteger;
                break;
            case "BIGINT":
                sqlType = MsSqlTypes.bigInteger();
                defaultValueReader = null;
                break;
            case "SMALLINT":
                sqlType = MsSqlTypes.smallInteger();
                defaultValueReader = null;
                break;
            case "NTEXT":
                sqlType = MsSqlTypes.ntext();
                defaultValueReader = ISqlRow::getString;
                break;
            case "DATETIME":
                sqlType = MsSqlTypes.datetime();
                defaultValueReader = ISqlRow::getDate;
                break;
            case "DATETIME2":
                // DATETIME2 takes the catalog scale as its fractional-seconds precision.
                sqlType = MsSqlTypes.datetime2(scale);
                defaultValueReader = ISqlRow::getDate;
                break;
            case "IMAGE":
                sqlType = MsSqlTypes.image();
                defaultValueReader = ISqlRow::getBytes;
                break;
            case "NUMERIC":
                sqlType = MsSqlTypes.numeric(precision, scale);
                defaultValueReader = ISqlRow::getBigDecimal;
                break;
            case "NVARCHAR":
                // Character types are sized by character count rather than max_length, so a
                // two-byte nvarchar or nchar size is not doubled.
                sqlType = MsSqlTypes.nvarchar(lengthInChars);
                defaultValueReader = ISqlRow::getString;
                break;
            case "NCHAR":
                sqlType = MsSqlTypes.nchar(lengthInChars);
                defaultValueReader = ISqlRow::getString;
                break;
            case "VARCHAR":
                sqlType = MsSqlTypes.varchar(lengthInChars);
                defaultValueReader = ISqlRow::getString;
                break;
            case "CHAR":
                sqlType = MsSqlTypes.char_(lengthInChars);
                defaultValueReader = ISqlRow::getString;
                break;
            case "BINARY":
                // Binary types are sized by max_length, in bytes.
                sqlType = MsSqlTypes.binary(lengthInBytes);
                defaultValueReader = ISqlRow::getBytes;
                break;
            case "VARBINARY":
                sqlType = MsSqlTypes.varbinary(lengthInBytes);
                defaultValueReader = ISqlRow::getBytes;
                break;
            // An unrecognised type is logged and represented by the unknown type. Because it has
            // no reader, a default on such a column also yields the unknown default value.
            default:
                LOGGER.error(IMessagesList.Messages.unknown_sql_type(typeName));
                sqlType = IDatabaseIntrospection.UnknownSqlType.unknownSqlType();
                defaultValueReader = null;
        }

        // The default is resolved before the definition is built, so this step may query the
        // database.
        return SqlOperators
                .define(sqlType, getValueFromDefinition(sqlType, defaultValue, sqlConnection, defaultValueReader));
    }

    /**
     * Turns a column's stored default definition into a typed constant. It selects the definition
     * cast to the column's type from the dual table and reads the single result with the given
     * reader. It returns null when there is no default. It returns the unknown default value when
     * the type has no reader or the probe fails with SqlExecutionException, which is logged and
     * not rethrown.
     */
    @Nullable
    private SqlExpression getValueFromDefinition(SqlType sqlType, @Nullable String definition,
                                                 ISqlConnection sqlConnection,
                                                 @Nullable BiFunction<ISqlRow, SqlIdentifier, Object> reader) {
        if (definition == null) {
            return null; //no default in column definition, so there is no value to read
        } else if (reader != null) {
            // datetime defaults are cast to DATETIME via raw SQL, other types use the type's own cast
            try (ISqlRowSet sqlRowSet = sqlConnection.executeQuery(SqlOperators.select(
                    SqlOperators.columns(SqlOperators
                            .assign(VALUE_COLUMN, !(sqlType instanceof DatetimeMsSqlType) && !(sqlType instanceof
                                    Datetime2MsSqlType)
                                    ? SqlExpressions.cast(SqlExpressions.rawSql(definition), sqlType)
                                    : SqlExpressions.rawSql("CAST(" + definition + " AS DATETIME)"))),
                    SqlOperators.from(SqlOperators.dual())
            ), Collections.emptyMap())) {
                // A select over dual is expected to return one row. The reader extracts its value,
                // for example getInteger for an INT default, and the value is wrapped as a
                // constant of the column's type.
                sqlRowSet.next();
                return SqlExpressions.constant(sqlType, reader.apply(sqlRowSet, VALUE_COLUMN));
            } catch (SqlExecutionException e) {
                LOGGER.error(IMessagesList.Messages.get_default_value_error(definition, sqlType), e);
            }
        } else {
            // Reached when a column has a default but its type has no reader, such as TIMESTAMP,
            // BIGINT or SMALLINT.
            LOGGER.error(IMessagesList.Messages.unsupported_default_value_for_type(sqlType, definition));
        }
        // Shared fallback for a failed probe and for an unsupported type. Callers can therefore
        // tell an unreadable default apart from no default, which is null.
        return UnknownDefaultValue.unknownDefaultValue();
    }

    /**
     * Builds the column query. It returns every column of user tables with its type name, both
     * lengths, precision, scale, nullability, identity flag, default constraint name and
     * definition, and the filegroup that holds the table's data. Rows are ordered by table name
     * and then column_id, and getTables relies on this order for grouping.
     */
    private SelectOperator selectColumns() {
        TableReference sysColumns = SqlOperators.table("sys", "columns");
        TableReference sysTables = SqlOperators.table("sys", "tables");
        TableReference sysFilegroups = SqlOperators.table("sys", "filegroups");
        // sys.indexes is joined only to reach the table's data space. Index types 0 (heap) and 1
        // (clustered) are the kinds that hold the table's data, so each column row appears once
        // rather than once per index.
        TableReference sysIndexes = SqlOperators.table("sys", "indexes");
        // sys.all_objects limits the rows to objects of type U, which are user tables.
        TableReference sysAllObjects = SqlOperators.table("sys", "all_objects");

        // OBJECT_NAME and OBJECT_DEFINITION applied to default_object_id give the default
        // constraint's name and its definition text. That text is later embedded as raw SQL in the
        // cast probe.
        return SqlOperators.select(SqlOperators
                .columns(
                        SqlOperators.assign(TABLE_NAME_COLUMN, SqlExpressions.column(sysTables, "name")),
                        SqlOperators.assign(COLUMN_NAME_COLUMN, SqlExpressions.column(sysColumns, "name")),
                        SqlOperators.assign(TYPE_COLUMN, SqlExpressions
                                .sqlFunction("TYPE_NAME", SqlExpressions.column(sysColumns, "user_type_id"))),
                        SqlOperators.assign(LENGTH_IN_BYTES, SqlExpressions.column(sysColumns, "max_length")),
                        SqlOperators.assign(LENGTH_IN_CHARS, SqlExpressions
                                .sqlFunction("COLUMNPROPERTY",
                                        SqlExpressions.column(sysColumns, "object_id"),
                                        SqlExpressions.column(sysColumns, "name"),
                                        SqlExpressions.constant("charmaxlen"))),
                        SqlOperators.assign(PRECISION_COLUMN, SqlExpressions.column(sysColumns, "precision")),
                        SqlOperators.assign(SCALE_COLUMN, SqlExpressions.column(sysColumns, "scale")),
                        SqlOperators.assign(IS_NULLABLE_COLUMN, SqlExpressions.column(sysColumns, "is_nullable")),
                        SqlOperators.assign(IS_IDENTITY_COLUMN, SqlExpressions.column(sysColumns, "is_identity")),
                        SqlOperators.assign(DEFAULT_CONSTRAINT_NAME_COLUMN, SqlExpressions
                                .sqlFunction("OBJECT_NAME", SqlExpressions.column(sysColumns, "default_object_id"))),
                        SqlOperators.assign(DEFAULT_VALUE_COLUMN, SqlExpressions
                                .sqlFunction("OBJECT_DEFINITION",
                                        SqlExpressions.column(sysColumns, "default_object_id"))),
                        SqlOperators.assign(SEGMENT_NAME_COLUMN, SqlExpressions.column(sysFilegroups, "name"))
                ),
                SqlOperators.from(
                        SqlOperators.join(
                                SqlOperators.join(
                                        SqlOperators.join(
                                                SqlOperators.join(
                                                        sysColumns,
                                                        sysTables,
                                                        SqlExpressions
                                                                .eq(SqlExpressions.column(sysColumns, "object_id"),
                                                                        SqlExpressions.column(sysTables, "object_id"))
                                                ),
                                                sysIndexes,
                                                SqlExpressions.eq(
                                                        SqlExpressions.column(sysTables, "object_id"),
                                                        SqlExpressions.column(sysIndexes, "object_id"))
                                        ),
                                        sysAllObjects,
                                        SqlOperators.on(
                                                SqlExpressions.and(
                                                        SqlExpressions.eq(SqlExpressions.column(sysIndexes, "object_id"),
                                                                SqlExpressions.column(sysAllObjects, "object_id")),
                                                        SqlExpressions.and(
                                                                SqlExpressions.eq(SqlExpressions.column(sysAllObjects,
                                                                        "type"), SqlExpressions.constant("U")),
                                                                SqlExpressions.or(SqlExpressions
                                                                                .eq(SqlExpressions.column(sysIndexes,
                                                                                        "type"),
                                                                                        SqlExpressions.constant(1)),
                                                                        SqlExpressions.eq(SqlExpressions
                                                                                        .column(sysIndexes, "type"),
                                                                                SqlExpressions.constant(0))
                                                                )
                                                        )
                                                )
                                        )
                                ),
                                sysFilegroups,
                                SqlOperators.on(
                                        SqlExpressions.eq(SqlExpressions.column(sysIndexes, "data_space_id"),
                                                SqlExpressions.column(sysFilegroups, "data_space_id"))
                                )
                        )),
                SqlOperators.orderBy(SqlExpressions.column(sysTables, "name"),
                        SqlExpressions.column(sysColumns, "column_id"))
        );
    }

    /**
     * Builds the index-column query shared by getIndexes and getPrimaryKeys. It returns one row
     * per column of each named index, with table, index, filegroup, included flag, uniqueness,
     * type description and column name. The flag picks primary-key indexes when true and all other
     * indexes when false. Unnamed indexes, which include heaps, are excluded.
     */
    private SelectOperator selectIndexes(boolean primaryKeys) {
        TableReference sysIndexes = SqlOperators.table("sys", "indexes");
        TableReference sysIndexColumns = SqlOperators.table("sys", "index_columns");
        TableReference sysColumns = SqlOperators.table("sys", "columns");
        TableReference sysTables = SqlOperators.table("sys", "tables");
        TableReference sysFilegroups = SqlOperators.table("sys", "filegroups");

        // Sorting by object id, index id and key ordinal groups the rows by index, and getIndexes
        // depends on that adjacency.
        return SqlOperators.select(SqlOperators
                        .columns(
                                SqlOperators.assign(TABLE_NAME_COLUMN, SqlExpressions.column(sysTables, "name")),
                                SqlOperators.assign(INDEX_NAME_COLUMN, SqlExpressions.column(sysIndexes, "name")),
                                SqlOperators.assign(SEGMENT_NAME_COLUMN, SqlExpressions.column(sysFilegroups, "name")),
                                SqlOperators.assign(IS_INCLUDED_COLUMN,
                                        SqlExpressions.column(sysIndexColumns, "is_included_column")),
                                SqlOperators.assign(IS_UNIQUE_COLUMN, SqlExpressions.column(sysIndexes, "is_unique")),
                                SqlOperators.assign(TYPE_COLUMN, SqlExpressions.column(sysIndexes, "type_desc")),
                                SqlOperators.assign(COLUMN_NAME_COLUMN, SqlExpressions.column(sysColumns, "name"))
                        ),
                        SqlOperators
                                .from(SqlOperators.join(
                                        SqlOperators.join(
                                                SqlOperators.join(
                                                        SqlOperators.join(
                                                                sysIndexes, sysIndexColumns,
                                                                SqlOperators.on(
                                                                        SqlExpressions.and(
                                                                                SqlExpressions
                                                                                        .eq(SqlExpressions
                                                                                                        .column(sysIndexes,
                                                                                                                "object_id"),
                                                                                                SqlExpressions
                                                                                                        .column(sysIndexColumns,
                                                                                                                "object_id")
                                                                                        ),
                                                                                SqlExpressions.eq(SqlExpressions
                                                                                                .column(sysIndexes,
                                                                                                        "index_id"),
                                                                                        SqlExpressions
                                                                                                .column(sysIndexColumns,
                                                                                                        "index_id"))
                                                                        )
                                                                )
                                                        ),
                                                        sysColumns,
                                                        SqlOperators.on(
                                                                SqlExpressions.and(
                                                                        SqlExpressions
                                                                                .eq(SqlExpressions
                                                                                                .column(sysIndexes,
                                                                                                        "object_id"),
                                                                                        SqlExpressions
                                                                                                .column(sysColumns,
                                                                                                        "object_id")
                                                                                ),
                                                                        SqlExpressions.eq(SqlExpressions
                                                                                        .column(sysIndexColumns,
                                                                                                "column_id"),
                                                                                SqlExpressions
                                                                                        .column(sysColumns,
                                                                                                "column_id")
                                                                        )
                                                                )
                                                        )
                                                ),
                                                sysFilegroups,
                                                SqlOperators.on(SqlExpressions.eq(
                                                        SqlExpressions.column(sysIndexes, "data_space_id"),
                                                        SqlExpressions.column(sysFilegroups, "data_space_id")))
                                        ),
                                        sysTables,
                                        SqlOperators.on(
                                                SqlExpressions.eq(SqlExpressions.column(sysIndexes, "object_id"),
                                                        SqlExpressions.column(sysTables, "object_id"))
                                        )
                                )),
                        SqlOperators.where(SqlExpressions
                                .and(SqlExpressions
                                                .eq(SqlExpressions.column(sysIndexes, "is_primary_key"),
                                                        SqlExpressions.constant(primaryKeys ? 1 : 0)),
                                        SqlExpressions
                                                .notNull(SqlExpressions.column(sysIndexes, "name")))
                        ),
                        SqlOperators.orderBy(SqlExpressions.column(sysIndexes, "object_id"),
                                SqlExpressions.column(sysIndexes, "index_id"),
                                SqlExpressions.column(sysIndexColumns, "key_ordinal"))
                );
    }

    /**
     * Selects every view name from sys.views with no filter.
     */
    private SelectOperator selectViewNames() {
        TableReference sysViews = SqlOperators.table("sys", "views");
        return SqlOperators.select(SqlOperators
                        .columns(
                                SqlOperators.assign(VIEW_NAME_COLUMN, SqlExpressions.column(sysViews, "name"))),
                SqlOperators
                        .from(sysViews)
        );
    }

    /**
     * Value key for a (table, column) pair, so the primary-key set can be probed with a newly
     * built instance. Both names must be non-null, because equals and hashCode call methods on
     * them.
     */
    private static class PrimaryKeyColumn {
        private final String tableName;
        private final String columnName;

        private PrimaryKeyColumn(String tableName, String columnName) {
            this.tableName = tableName;
            this.columnName = columnName;
        }

        /**
         * Two keys are equal when both the table name and the column name match exactly, case
         * included.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof PrimaryKeyColumn)) {
                return false;
            }

            PrimaryKeyColumn that = (PrimaryKeyColumn) o;

            if (!tableName.equals(that.tableName)) {
                return false;
            }
            return columnName.equals(that.columnName);
        }

        @Override
        public int hashCode() {
            int result = tableName.hashCode();
            result = 31 * result + columnName.hashCode();
            return result;
        }
    }
}
