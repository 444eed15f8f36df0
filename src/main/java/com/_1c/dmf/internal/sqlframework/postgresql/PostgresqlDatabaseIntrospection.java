/*
 * Reads the schema of PostgreSQL's public namespace from the pg_catalog system tables and rebuilds
 * it as table definitions, index definitions and view names. Each public method takes a fresh
 * connection from the supplier, runs one query built by a select helper, and walks its rows; the
 * row set and connection are closed when the method ends. getTables also loads primary-key column
 * numbers on the same connection and evaluates each column default on the server. getIndexes first
 * loads a map from relation oid and column number to column name, which turns index column numbers
 * into names. The alias constants are shared by the query builders and the row readers, so a value
 * is only found when both sides use the same constant.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import static com._1c.dmf.sql.expressions.SqlExpressions.and;
import static com._1c.dmf.sql.expressions.SqlExpressions.cast;
import static com._1c.dmf.sql.expressions.SqlExpressions.column;
import static com._1c.dmf.sql.expressions.SqlExpressions.constant;
import static com._1c.dmf.sql.expressions.SqlExpressions.eq;
import static com._1c.dmf.sql.expressions.SqlExpressions.gt;
import static com._1c.dmf.sql.expressions.SqlExpressions.not;
import static com._1c.dmf.sql.expressions.SqlExpressions.nullConstant;
import static com._1c.dmf.sql.expressions.SqlExpressions.oid;
import static com._1c.dmf.sql.expressions.SqlExpressions.rawSql;
import static com._1c.dmf.sql.expressions.SqlExpressions.sqlFunction;
import static com._1c.dmf.sql.operators.SqlOperators.assign;
import static com._1c.dmf.sql.operators.SqlOperators.column;
import static com._1c.dmf.sql.operators.SqlOperators.columns;
import static com._1c.dmf.sql.operators.SqlOperators.createIndex;
import static com._1c.dmf.sql.operators.SqlOperators.createTable;
import static com._1c.dmf.sql.operators.SqlOperators.define;
import static com._1c.dmf.sql.operators.SqlOperators.dual;
import static com._1c.dmf.sql.operators.SqlOperators.from;
import static com._1c.dmf.sql.operators.SqlOperators.join;
import static com._1c.dmf.sql.operators.SqlOperators.leftJoin;
import static com._1c.dmf.sql.operators.SqlOperators.on;
import static com._1c.dmf.sql.operators.SqlOperators.orderBy;
import static com._1c.dmf.sql.operators.SqlOperators.select;
import static com._1c.dmf.sql.operators.SqlOperators.table;
import static com._1c.dmf.sql.operators.SqlOperators.where;
import static com.google.common.collect.Lists.newArrayList;
import static java.util.Collections.emptyMap;

import com._1c.dmf.sql.ISqlRow;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.operators.Column;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sql.operators.CreateIndexOperator;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;
import com._1c.dmf.sqlframework.IDatabaseIntrospection;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.SqlExecutionException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Table;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PostgresqlDatabaseIntrospection implements IDatabaseIntrospection {
  private static final Logger LOGGER = LoggerFactory.getLogger(PostgresqlDatabaseIntrospection.class);

  /**
   * Schema that holds every catalog table referenced by the query builders below.
   */
  private static final SqlIdentifier PG_CATALOG = SqlIdentifier.name("pg_catalog");
  /**
   * Result-column aliases from here on are used both when assigning columns in queries and when
   * reading rows, so one constant keeps both sides in step.
   */
  private static final SqlIdentifier TABLE_OID_COLUMN = SqlIdentifier.name("table_oid");
  private static final SqlIdentifier TABLE_NAME_COLUMN = SqlIdentifier.name("table_name");
  private static final SqlIdentifier COLUMN_NAME_COLUMN = SqlIdentifier.name("column_name");
  private static final SqlIdentifier COLUMN_INDEX_COLUMN = SqlIdentifier.name("column_index");
  private static final SqlIdentifier INDEX_NAME_COLUMN = SqlIdentifier.name("index_name");
  private static final SqlIdentifier TABLESPACE_NAME_COLUMN = SqlIdentifier.name("tablespace_name");
  private static final SqlIdentifier VIEW_NAME_COLUMN = SqlIdentifier.name("view_name");
  private static final SqlIdentifier TYPE_COLUMN = SqlIdentifier.name("type");
  private static final SqlIdentifier TYPE_SPECIFIC_DATA_COLUMN = SqlIdentifier.name("type_specific_data");
  private static final SqlIdentifier TYPE_STORAGE_COLUMN = SqlIdentifier.name("type_storage");
  private static final SqlIdentifier NOT_NULLABLE_COLUMN = SqlIdentifier.name("not_nullable");
  private static final SqlIdentifier IS_UNIQUE_COLUMN = SqlIdentifier.name("is_unique");
  private static final SqlIdentifier IS_CLUSTERED_COLUMN = SqlIdentifier.name("is_clustered");
  private static final SqlIdentifier INDEX_COLUMNS_COLUMN = SqlIdentifier.name("index_columns");
  private static final SqlIdentifier INDEX_KEY_COLUMNS_COLUMN = SqlIdentifier.name("index_key_columns");
  private static final SqlIdentifier HAS_DEFAULT_COLUMN = SqlIdentifier.name("has_default");
  private static final SqlIdentifier DEFAULT_VALUE_COLUMN = SqlIdentifier.name("default_value");
  /**
   * Alias of the single column in the query that evaluates a default expression.
   */
  private static final SqlIdentifier VALUE_COLUMN = SqlIdentifier.name("value_column");

  /**
   * Called once per public method, and each connection it returns is closed by that method's
   * try-with-resources.
   */
  private final Supplier<ISqlConnection> connectionSupplier;

  public PostgresqlDatabaseIntrospection(Supplier<ISqlConnection> connectionSupplier) {
    this.connectionSupplier = connectionSupplier;
  }

  @Override
  public Set<CreateTableOperator> getTables() {
    ImmutableSet.Builder<CreateTableOperator> result = ImmutableSet.builder();
    // Resources close in reverse order, so the row set is closed before its connection.
    try (
        ISqlConnection sqlConnection = connectionSupplier.get();
        ISqlRowSet tableColumnsRowSet = sqlConnection.executeQuery(selectColumns(), emptyMap());
    ) {
      // Runs on the same connection while the columns row set is still open.
      Map<String, Set<Integer>> primaryKeyMap = getPrimaryKeysMap(sqlConnection);
      // Grouping state: selectColumns orders rows by table name and then column number, so a
      // table's columns arrive together and a change of name ends the current table.
      String currentTableName = null;
      String currentSegmentName = null;
      List<Column> columns = newArrayList();
      while (tableColumnsRowSet.next()) {
        final String tableName = tableColumnsRowSet.getString(TABLE_NAME_COLUMN);
        final String columnName = tableColumnsRowSet.getString(COLUMN_NAME_COLUMN);
        final int columnIndex = tableColumnsRowSet.getInteger(COLUMN_INDEX_COLUMN);
        final String typeName = tableColumnsRowSet.getString(TYPE_COLUMN);
        final Integer typeSpecificData = tableColumnsRowSet.getInteger(TYPE_SPECIFIC_DATA_COLUMN);
        final String typeStorage = tableColumnsRowSet.getString(TYPE_STORAGE_COLUMN);
        final boolean nullable = !tableColumnsRowSet.getBoolean(NOT_NULLABLE_COLUMN);
        final boolean hasDefault = tableColumnsRowSet.getBoolean(HAS_DEFAULT_COLUMN);
        final String defaultValue = tableColumnsRowSet.getString(DEFAULT_VALUE_COLUMN);
        // The tablespace left join yields null for tables in the default tablespace, and that is
        // mapped to an empty string.
        final String tablespaceName = tableColumnsRowSet.getString(TABLESPACE_NAME_COLUMN) != null
            ? tableColumnsRowSet.getString(TABLESPACE_NAME_COLUMN) : "";

        // The first row opens the first group without emitting anything.
        if (currentTableName == null) {
          currentTableName = tableName;
          currentSegmentName = tablespaceName;
        } else if (!currentTableName.equals(tableName)) {
          // The previous table is emitted with its collected columns before the new group starts.
          result.add(createTable(currentTableName, currentSegmentName, columns));

          currentTableName = tableName;
          currentSegmentName = tablespaceName;
          columns = newArrayList();
        }

        // For table doc and column id this gives sequence doc_id_seq and expression
        // nextval('doc_id_seq'::regclass); a column counts as identity only when its default text
        // equals that string exactly.
        String identitySequence = identitySequenceName(tableName, columnName);
        String identityExpression = identityExpression(identitySequence);

        // очень грубый способ отличить сериал от обычной колонки
        boolean isIdentity = identityExpression.equals(defaultValue);
        // The default text is passed only when the column has one and is not identity. The
        // primary-key flag checks this column's attnum against the table's key set;
        // currentTableName already equals tableName here.
        columns.add(column(
            columnName,
            createColumnDefinition(typeName, typeSpecificData, typeStorage, isIdentity, sqlConnection,
                hasDefault && !isIdentity ? defaultValue : null)
                .withNullable(nullable)
                .withPrimaryKey(primaryKeyMap.getOrDefault(currentTableName, ImmutableSet.of())
                    .contains(columnIndex))));
      }
      // Emits the last group; with no rows at all, no table is added.
      if (currentTableName != null) {
        result.add(createTable(currentTableName, currentSegmentName, columns));
      }
    }
    return result.build();
  }

  @Override
  public Set<CreateIndexOperator> getIndexes() {
    ImmutableSet.Builder<CreateIndexOperator> result = ImmutableSet.builder();
    try (
        ISqlConnection sqlConnection = connectionSupplier.get();
        ISqlRowSet indexRowSet = sqlConnection.executeQuery(selectIndexes(false), emptyMap());
    ) {
      // The column-name map must exist before any index row is resolved.
      Table<Long, Integer, SqlIdentifier> columnNumbersMap = createColumnsMap(sqlConnection);
      while (indexRowSet.next()) {
        final Long tableOid = indexRowSet.getLong(TABLE_OID_COLUMN);
        final SqlIdentifier tableName = SqlIdentifier.name(indexRowSet.getString(TABLE_NAME_COLUMN));
        final SqlIdentifier indexName = SqlIdentifier.name(indexRowSet.getString(INDEX_NAME_COLUMN));
        final String tablespaceName = indexRowSet.getString(TABLESPACE_NAME_COLUMN) != null
            ? indexRowSet.getString(TABLESPACE_NAME_COLUMN) : "";
        final boolean isUnique = indexRowSet.getBoolean(IS_UNIQUE_COLUMN);
        final boolean isClustered = indexRowSet.getBoolean(IS_CLUSTERED_COLUMN);
        // indkey cast to text is a space-separated list of attribute numbers, such as "2 1 0".
        final String columnsAsString = indexRowSet.getString(INDEX_COLUMNS_COLUMN);
        final int keyColumns = indexRowSet.getInteger(INDEX_KEY_COLUMNS_COLUMN);

        // Zero entries stand for index expressions that have no table column, so they are dropped
        // before lookup. With "2 1 0" this leaves the names of columns 2 and 1. A number missing
        // from the map yields null.
        List<SqlIdentifier> columns = Arrays.stream(columnsAsString.split(" "))
            .map(Integer::parseInt)
            .filter(i -> i != 0)
            .map(i -> columnNumbersMap.get(tableOid, i))
            .collect(Collectors.toList());
        // The first keyColumns names become key columns and the rest become included columns; with
        // keyColumns 1 and [col2, col1] the key is [col2] and col1 is included.
        result.add(createIndex(indexName,
            tableName, isUnique, isClustered,
            columns.stream().limit(keyColumns).collect(Collectors.toList()),
            columns.stream().skip(keyColumns).collect(Collectors.toList()),
            tablespaceName));
      }
    }
    return result.build();
  }

  @Override
  public Set<String> getViewNames() {
    ImmutableSet.Builder<String> views = ImmutableSet.builder();
    try (
        ISqlConnection sqlConnection = connectionSupplier.get();
        ISqlRowSet viewsRowSet = sqlConnection.executeQuery(selectViewNames(), emptyMap());
    ) {
      // Names come from views (relkind v) in the public schema.
      while (viewsRowSet.next()) {
        views.add(viewsRowSet.getString(VIEW_NAME_COLUMN));
      }
    }
    return views.build();
  }

  /**
   * Builds a map from table name to the attribute numbers of its primary key. Example: indkey "1
   * 2" with indnkeyatts 2 gives {1, 2}. The map builder fails on a repeated key, and PostgreSQL
   * allows one primary key per table.
   */
  private Map<String, Set<Integer>> getPrimaryKeysMap(ISqlConnection sqlConnection) {
    ImmutableMap.Builder<String, Set<Integer>> primaryKeysMap = ImmutableMap.builder();
    try (
        ISqlRowSet primaryKeysRowSet = sqlConnection.executeQuery(selectIndexes(true), emptyMap());
    ) {
      while (primaryKeysRowSet.next()) {
        // The limit is applied before parsing, so any included columns after the key columns are
        // left out of the set.
        final int keyColumns = primaryKeysRowSet.getInteger(INDEX_KEY_COLUMNS_COLUMN);
        primaryKeysMap.put(
            primaryKeysRowSet.getString(TABLE_NAME_COLUMN),
            Arrays.stream(primaryKeysRowSet.getString(INDEX_COLUMNS_COLUMN).split(" "))
                .limit(keyColumns)
                .map(Integer::parseInt)
                .collect(Collectors.toSet()));
      }
    }
    return primaryKeysMap.build();
  }

  /**
   * Follows PostgreSQL's naming for sequences created by serial columns: table, underscore,
   * column, then _seq.
   */
  private String identitySequenceName(String tableName, String columnName) {
    return tableName + "_" + columnName + "_seq";
  }

  private String identityExpression(String sequenceName) {
    // Matches the text pg_get_expr returns for a serial column's default.
    return "nextval('" + sequenceName + "'::regclass)";
  }

  /**
   * Maps the type name from format_type to a PostgreSQL type and picks the row reader used to read
   * the evaluated default.
   */
  private ColumnDefinition createColumnDefinition(String typeName, Integer typeSpecificData, String typeStorage,
                                                  boolean isIdentity, ISqlConnection sqlConnection,
                                                  @Nullable String defaultValue) {
    SqlType sqlType;
    BiFunction<ISqlRow, SqlIdentifier, ?> defaultValueReader;
    switch (typeName) {
      // No reader for bigint, so any bigint default ends up as the unknown-default marker.
      case "bigint":
        sqlType = PostgresqlTypes.bigInteger();
        defaultValueReader = null;
        break;
      case "boolean":
        sqlType = PostgresqlTypes.boolean_();
        defaultValueReader = ISqlRow::getBoolean;
        break;
      case "bytea":
        // The flag is true only when attstorage is p, PostgreSQL's plain storage.
        sqlType = PostgresqlTypes.bytea("p".equals(typeStorage));
        defaultValueReader = ISqlRow::getBytes;
        break;
      case "integer":
        // An integer column whose default is its own sequence becomes serial4 instead of int4.
        sqlType = isIdentity ? PostgresqlTypes.serial4() : PostgresqlTypes.int4();
        defaultValueReader = ISqlRow::getInteger;
        break;
      case "mchar":
        sqlType = PostgresqlTypes.mchar(typeSpecificData);
        defaultValueReader = ISqlRow::getString;
        break;
      case "mvarchar":
        // A positive typmod is the length; otherwise (such as -1 for no modifier) the unbounded
        // form is used.
        sqlType = typeSpecificData > 0 ? PostgresqlTypes.mvarchar(typeSpecificData) : PostgresqlTypes.mvarchar();
        defaultValueReader = ISqlRow::getString;
        break;
      case "numeric":
        int precision;
        int scale;
        // A typmod of -1 means numeric without precision or scale, mapped to 0 and 0. Otherwise
        // PostgreSQL stores ((precision << 16) | scale) + 4: numeric(10,2) has 655366, minus 4 is
        // 655362, shifted right by 16 gives 10, and masked gives 2.
        if (typeSpecificData == -1) {
          precision = 0;
          scale = 0;
        } else {
          precision = ((typeSpecificData - 4) >> 16) & 0xFFFF;
          scale = (typeSpecificData - 4) & 0xFFFF;
        }

        sqlType = PostgresqlTypes.numeric(precision, scale);
        defaultValueReader = ISqlRow::getBigDecimal;
        break;
      case "text":
        sqlType = PostgresqlTypes.text();
        defaultValueReader = ISqlRow::getString;
        break;
      case "timestamp without time zone":
        sqlType = PostgresqlTypes.timestamp();
        defaultValueReader = ISqlRow::getDate;
        break;
      // An unrecognized type is logged, gets the unknown type and has no reader, so a default on
      // it becomes the unknown-default marker.
      default:
        LOGGER.error(IMessagesList.Messages.unknown_sql_type(typeName));
        sqlType = UnknownSqlType.unknownSqlType();
        defaultValueReader = null;
    }

    // The default expression is null when the column has none.
    return define(sqlType, getValueFromDefinition(sqlType, defaultValue, sqlConnection, defaultValueReader));
  }

  @Nullable
  private SqlExpression getValueFromDefinition(SqlType sqlType, @Nullable String definition,
                                               ISqlConnection sqlConnection,
                                               @Nullable BiFunction<ISqlRow, SqlIdentifier, ?> reader) {
    // A null definition means no default, which is distinct from the unknown marker returned
    // below.
    if (definition == null) {
      return null;
    }

    if (reader != null) {
      // Builds SELECT CAST(<definition> AS type) AS value_column FROM dual, so the server
      // evaluates the default text and the reader converts the result to a Java value for the
      // constant.
      try (ISqlRowSet sqlRowSet = sqlConnection.executeQuery(
          select(
              columns(assign(
                  VALUE_COLUMN,
                  cast(rawSql(definition), sqlType))),
              from(dual())),
          emptyMap())) {
        // The query has no filter over a table, so the value is read from its first row.
        sqlRowSet.next();
        return constant(sqlType, reader.apply(sqlRowSet, VALUE_COLUMN));
      } catch (SqlExecutionException e) {
        LOGGER.error(IMessagesList.Messages.get_default_value_error(definition, sqlType), e);
      }
    } else {
      LOGGER.error(IMessagesList.Messages.unsupported_default_value_for_type(sqlType, definition));
    }

    // Reached when evaluation failed or the type has no reader.
    return UnknownDefaultValue.unknownDefaultValue();
  }

  /**
   * Reads every pg_attribute row with no filter, including system columns with negative numbers.
   * The pair (attrelid, attnum) identifies one row there, so the table builder gets no duplicate
   * cells.
   */
  private Table<Long, Integer, SqlIdentifier> createColumnsMap(ISqlConnection sqlConnection) {
    ImmutableTable.Builder<Long, Integer, SqlIdentifier> columnsMap = ImmutableTable.builder();
    TableReference pgAttribute = table(PG_CATALOG, "pg_attribute");
    try (ISqlRowSet columnsRowSet = sqlConnection
        .executeQuery(
            select(
                columns(
                    assign(TABLE_OID_COLUMN, column(pgAttribute, "attrelid")),
                    assign(COLUMN_INDEX_COLUMN, column(pgAttribute, "attnum")),
                    assign(COLUMN_NAME_COLUMN, column(pgAttribute, "attname"))),
                from(pgAttribute)),
            emptyMap())) {
      while (columnsRowSet.next()) {
        columnsMap.put(
            columnsRowSet.getLong(TABLE_OID_COLUMN),
            columnsRowSet.getInteger(COLUMN_INDEX_COLUMN),
            SqlIdentifier.name(columnsRowSet.getString(COLUMN_NAME_COLUMN)));
      }
    }
    return columnsMap.build();
  }

  private SelectOperator selectColumns() {
    TableReference pgAttribute = table(PG_CATALOG, "pg_attribute");
    TableReference pgClass = table(PG_CATALOG, "pg_class");
    TableReference pgAttrdef = table(PG_CATALOG, "pg_attrdef");
    TableReference pgNamespace = table(PG_CATALOG, "pg_namespace");
    TableReference pgTablespace = table(PG_CATALOG, "pg_tablespace");
    // The inner joins keep only ordinary tables (relkind r) in the public schema. The left joins
    // keep columns without a default and tables whose reltablespace is 0, the default, which has
    // no pg_tablespace row. The where clause drops deleted columns and system columns (attnum not
    // above 0). The ordering is what getTables' grouping relies on.
    return select(
        columns(
            assign(TABLE_NAME_COLUMN, column(pgClass, "relname")),
            assign(COLUMN_NAME_COLUMN, column(pgAttribute, "attname")),
            assign(COLUMN_INDEX_COLUMN, column(pgAttribute, "attnum")),
            assign(TYPE_COLUMN, sqlFunction("format_type", column(pgAttribute, "atttypid"), nullConstant())),
            assign(TYPE_SPECIFIC_DATA_COLUMN, column(pgAttribute, "atttypmod")),
            assign(TYPE_STORAGE_COLUMN, column(pgAttribute, "attstorage")),
            assign(NOT_NULLABLE_COLUMN, column(pgAttribute, "attnotnull")),
            assign(HAS_DEFAULT_COLUMN, column(pgAttribute, "atthasdef")),
            assign(TABLESPACE_NAME_COLUMN, column(pgTablespace, "spcname")),
            assign(DEFAULT_VALUE_COLUMN,
                sqlFunction("pg_get_expr",
                    column(pgAttrdef, "adbin"),
                    column(pgAttrdef, "adrelid")))),
        from(leftJoin(
            leftJoin(
                join(
                    join(
                        pgAttribute,
                        pgClass,
                        on(
                            and(
                                eq(oid(pgClass), column(pgAttribute, "attrelid")),
                                eq(column(pgClass, "relkind"), constant(PostgresqlTypes.text(), "r"))))),
                    pgNamespace,
                    on(
                        and(
                            eq(column(pgClass, "relnamespace"), oid(pgNamespace)),
                            eq(column(pgNamespace, "nspname"), constant(PostgresqlTypes.text(), "public"))))),
                pgAttrdef,
                on(
                    and(
                        eq(column(pgAttrdef, "adrelid"), column(pgAttribute, "attrelid")),
                        eq(column(pgAttrdef, "adnum"), column(pgAttribute, "attnum"))))),
            pgTablespace,
            on(eq(column(pgClass, "reltablespace"), oid(pgTablespace))))),
        where(
            and(
                not(column(pgAttribute, "attisdropped")),
                gt(column(pgAttribute, "attnum"), constant(0)))),
        orderBy(column(pgClass, "relname"), column(pgAttribute, "attnum")));
  }

  private SelectOperator selectIndexes(boolean primaryKeys) {
    // pg_class is referenced twice: one alias for the index relation and one for its table.
    TableReference pgIndex = table(PG_CATALOG, "pg_index");
    TableReference pgClassForIndexes = table(PG_CATALOG, "pg_class");
    TableReference pgClassForTables = table(PG_CATALOG, "pg_class");
    TableReference pgNamespace = table(PG_CATALOG, "pg_namespace");
    TableReference pgTablespace = table(PG_CATALOG, "pg_tablespace");

    SqlExpression isPrimaryKeyColumn = column(pgIndex, "indisprimary");
    // The namespace filter and tablespace name apply to the index relation, and the table join
    // keeps only indexes on ordinary tables. With primaryKeys true only primary-key indexes are
    // returned, otherwise all other indexes; the shared column layout lets getIndexes and
    // getPrimaryKeysMap read rows the same way.
    return select(
        columns(
            assign(TABLE_OID_COLUMN, column(pgIndex, "indrelid")),
            assign(TABLE_NAME_COLUMN, column(pgClassForTables, "relname")),
            assign(INDEX_NAME_COLUMN, column(pgClassForIndexes, "relname")),
            assign(IS_UNIQUE_COLUMN, column(pgIndex, "indisunique")),
            assign(IS_CLUSTERED_COLUMN, column(pgIndex, "indisclustered")),
            assign(TABLESPACE_NAME_COLUMN, column(pgTablespace, "spcname")),
            assign(INDEX_COLUMNS_COLUMN, cast(column(pgIndex, "indkey"), PostgresqlTypes.text())),
            assign(INDEX_KEY_COLUMNS_COLUMN, column(pgIndex, "indnkeyatts"))),
        from(leftJoin(
            join(
                join(
                    join(
                        pgIndex,
                        pgClassForIndexes,
                        on(
                            and(
                                eq(column(pgIndex, "indexrelid"), oid(pgClassForIndexes)),
                                eq(column(pgClassForIndexes, "relkind"), constant(PostgresqlTypes.text(), "i"))))),
                    pgClassForTables,
                    on(
                        and(
                            eq(column(pgIndex, "indrelid"), oid(pgClassForTables)),
                            eq(column(pgClassForTables, "relkind"), constant(PostgresqlTypes.text(), "r"))))),
                pgNamespace,
                on(
                    and(
                        eq(oid(pgNamespace), column(pgClassForIndexes, "relnamespace")),
                        eq(column(pgNamespace, "nspname"), constant(PostgresqlTypes.text(), "public"))))),
            pgTablespace,
            on(eq(column(pgClassForIndexes, "reltablespace"), oid(pgTablespace))))),
        where(primaryKeys ? isPrimaryKeyColumn : not(isPrimaryKeyColumn)),
        orderBy(column(pgClassForTables, "relname"), column(pgClassForIndexes, "relname")));

  }

  /**
   * Selects the names of views (relkind v) in the public schema.
   */
  private SelectOperator selectViewNames() {
    TableReference pgClass = table(PG_CATALOG, "pg_class");
    TableReference pgNamespace = table(PG_CATALOG, "pg_namespace");
    return select(
        columns(assign(VIEW_NAME_COLUMN, column(pgClass, "relname"))),
        from(join(
            pgClass,
            pgNamespace,
            on(
                and(
                    eq(oid(pgNamespace), column(pgClass, "relnamespace")),
                    eq(column(pgNamespace, "nspname"), constant(PostgresqlTypes.text(), "public")))))),
        where(eq(column(pgClass, "relkind"), constant(PostgresqlTypes.text(), "v"))));
  }
}
