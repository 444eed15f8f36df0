package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.TableSource;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Factory of SQL operators, table sources and their parts.
 */
public final class SqlOperators {

    private SqlOperators() {
    }

    /**
     * @param sqlType column type
     * @param nullable whether the column accepts NULL
     * @param primaryKey whether the column is the primary key
     * @param defaultExpression default value, or {@code null}
     * @param computedExpression expression computing the value, or {@code null}
     * @return column definition
     */
    public static ColumnDefinition define(SqlType sqlType, boolean nullable, boolean primaryKey,
            @Nullable SqlExpression defaultExpression, @Nullable SqlExpression computedExpression) {
        return new ColumnDefinition(sqlType, nullable, primaryKey, defaultExpression, computedExpression);
    }

    /**
     * @param sqlType column type
     * @param defaultExpression default value, or {@code null}
     * @return definition of a nullable column that is not a primary key
     */
    public static ColumnDefinition define(SqlType sqlType, @Nullable SqlExpression defaultExpression) {
        return new ColumnDefinition(sqlType, true, false, defaultExpression, null);
    }

    /**
     * @param name column name
     * @param definition column definition
     * @return column of a created table
     */
    public static Column column(SqlIdentifier name, ColumnDefinition definition) {
        return new Column(name, definition);
    }

    /**
     * @param name column name
     * @param definition column definition
     * @return column of a created table
     */
    public static Column column(String name, ColumnDefinition definition) {
        return new Column(SqlIdentifier.name(name), definition);
    }

    /**
     * @param tableName table to alter
     * @param actions actions to perform
     * @return ALTER TABLE operator
     */
    public static AlterTableOperator alterTable(SqlIdentifier tableName,
            List<AlterTableOperator.AlterTableAction> actions) {
        return new AlterTableOperator(tableName, actions);
    }

    /**
     * @param columnName name of the new column
     * @param columnDefinition definition of the new column
     * @return action adding a column
     */
    public static AlterTableOperator.AddColumn addColumn(SqlIdentifier columnName,
            ColumnDefinition columnDefinition) {
        return new AlterTableOperator.AddColumn(columnName, columnDefinition);
    }

    /**
     * @param indexName index to cluster the table on
     * @return action clustering the table on an index
     */
    public static AlterTableOperator.ClusterOn clusterOn(SqlIdentifier indexName) {
        return new AlterTableOperator.ClusterOn(indexName);
    }

    /**
     * @param columnName column to drop
     * @return action dropping a column
     */
    public static AlterTableOperator.DropColumn dropColumn(SqlIdentifier columnName) {
        return new AlterTableOperator.DropColumn(columnName);
    }

    /**
     * @param columnName column whose default is dropped
     * @return action dropping a column default
     */
    public static AlterTableOperator.DropColumnDefault dropColumnDefault(SqlIdentifier columnName) {
        return new AlterTableOperator.DropColumnDefault(columnName);
    }

    /**
     * @param constraintName constraint to drop
     * @return action dropping a constraint
     */
    public static AlterTableOperator.DropConstraint dropConstraint(SqlIdentifier constraintName) {
        return new AlterTableOperator.DropConstraint(constraintName);
    }

    /**
     * @param columnName column whose default is set
     * @param columnExpression new default value
     * @return action setting a column default
     */
    public static AlterTableOperator.SetColumnDefault setColumnDefault(SqlIdentifier columnName,
            SqlExpression columnExpression) {
        return new AlterTableOperator.SetColumnDefault(columnName, columnExpression);
    }

    /**
     * @param columnName column whose type is changed
     * @param type new column type
     * @return action changing a column type
     */
    public static AlterTableOperator.SetColumnType setColumnType(SqlIdentifier columnName, SqlType type) {
        return new AlterTableOperator.SetColumnType(columnName, type);
    }

    /**
     * @param indexName index name
     * @param tableName indexed table
     * @param unique whether the index is unique
     * @param clustered whether the index is clustered
     * @param columnNames key columns
     * @param nonKeyColumnNames included (non-key) columns
     * @param dropExisting whether an existing index with the same name is dropped
     * @param indexTableSpace tablespace of the index, empty for the default one
     * @return CREATE INDEX operator
     */
    public static CreateIndexOperator createIndex(SqlIdentifier indexName, SqlIdentifier tableName, boolean unique,
            boolean clustered, List<SqlIdentifier> columnNames, Collection<SqlIdentifier> nonKeyColumnNames,
            boolean dropExisting, String indexTableSpace) {
        return new CreateIndexOperator(indexName, tableName, unique, clustered, columnNames, nonKeyColumnNames,
                dropExisting, indexTableSpace);
    }

    /**
     * @param indexName index name
     * @param tableName indexed table
     * @param unique whether the index is unique
     * @param clustered whether the index is clustered
     * @param columnNames key columns
     * @param nonKeyColumnNames included (non-key) columns
     * @param indexTableSpace tablespace of the index, empty for the default one
     * @return CREATE INDEX operator that does not drop an existing index
     */
    public static CreateIndexOperator createIndex(SqlIdentifier indexName, SqlIdentifier tableName, boolean unique,
            boolean clustered, List<SqlIdentifier> columnNames, Collection<SqlIdentifier> nonKeyColumnNames,
            String indexTableSpace) {
        return new CreateIndexOperator(indexName, tableName, unique, clustered, columnNames, nonKeyColumnNames,
                false, indexTableSpace);
    }

    /**
     * @param tableName table name
     * @param dataTableSpace tablespace of the table, empty for the default one
     * @param columns table columns
     * @return CREATE TABLE operator
     */
    public static CreateTableOperator createTable(SqlIdentifier tableName, String dataTableSpace,
            List<Column> columns) {
        return new CreateTableOperator(tableName, dataTableSpace, columns);
    }

    /**
     * @param tableName table name
     * @param dataTableSpace tablespace of the table, empty for the default one
     * @param columns table columns
     * @return CREATE TABLE operator
     */
    public static CreateTableOperator createTable(String tableName, String dataTableSpace, List<Column> columns) {
        return new CreateTableOperator(SqlIdentifier.name(tableName), dataTableSpace, columns);
    }

    /**
     * @param name view name
     * @param columns view column names, empty to take them from the select
     * @param selectStatement select defining the view
     * @return CREATE VIEW operator
     */
    public static CreateViewOperator createView(SqlIdentifier name, List<SqlIdentifier> columns,
            SelectOperator selectStatement) {
        return new CreateViewOperator(name, columns, selectStatement);
    }

    /**
     * @param table table to delete from
     * @param where condition of deleted rows, or {@code null} to delete all rows
     * @return DELETE operator
     */
    public static DeleteOperator delete(SqlIdentifier table, @Nullable SqlExpression where) {
        return new DeleteOperator(table, where);
    }

    /**
     * @param tableName indexed table
     * @param indexName index to drop
     * @return DROP INDEX operator
     */
    public static DropIndexOperator dropIndex(SqlIdentifier tableName, SqlIdentifier indexName) {
        return new DropIndexOperator(tableName, indexName);
    }

    /**
     * @param tableName table to drop
     * @return DROP TABLE operator
     */
    public static DropTableOperator dropTable(SqlIdentifier tableName) {
        return new DropTableOperator(tableName);
    }

    /**
     * @param viewName view to drop
     * @return DROP VIEW operator
     */
    public static DropViewOperator dropView(SqlIdentifier viewName) {
        return new DropViewOperator(viewName);
    }

    /**
     * @param intoTable target table
     * @param columns target columns
     * @param values inserted values
     * @return INSERT ... VALUES operator
     */
    public static InsertOperator insert(SqlIdentifier intoTable, List<SqlIdentifier> columns,
            List<SqlExpression> values) {
        Preconditions.checkNotNull(values, "values must not be null");
        return new InsertOperator(intoTable, columns, values, null);
    }

    /**
     * @param intoTable target table
     * @param columns target columns
     * @param dmlTableSource select producing the inserted rows
     * @return INSERT ... SELECT operator
     */
    public static InsertOperator insert(SqlIdentifier intoTable, List<SqlIdentifier> columns,
            SelectOperator dmlTableSource) {
        Preconditions.checkNotNull(dmlTableSource, "dmlTableSource must not be null");
        return new InsertOperator(intoTable, columns, null, dmlTableSource);
    }

    /**
     * @param objectType type of the renamed object
     * @param parentName owner of the renamed object (table of a column), or {@code null}
     * @param oldName current name
     * @param newName new name
     * @return rename operator
     */
    public static RenameOperator rename(DbObjectType objectType, @Nullable SqlIdentifier parentName,
            SqlIdentifier oldName, SqlIdentifier newName) {
        return new RenameOperator(objectType, parentName, oldName, newName);
    }

    /**
     * @param selectList selected columns
     * @param tableSource FROM clause
     * @param whereCondition WHERE condition, or {@code null}
     * @param groupBy GROUP BY expressions
     * @param having HAVING condition, or {@code null}
     * @param orderBy ORDER BY items
     * @param distinct whether duplicate rows are removed
     * @param limit maximum number of rows, or {@code null}
     * @param skip number of skipped rows, or {@code null}
     * @return SELECT operator
     */
    public static SelectOperator select(List<ColumnAssignment> selectList, TableSource tableSource,
            @Nullable SqlExpression whereCondition, List<SqlExpression> groupBy, @Nullable SqlExpression having,
            List<OrderItem> orderBy, boolean distinct, @Nullable Integer limit, @Nullable Integer skip) {
        return new SelectOperator(selectList, tableSource, whereCondition, groupBy, having, orderBy, distinct, limit,
                skip);
    }

    /**
     * @param selectList selected columns
     * @param tableSource FROM clause
     * @param whereCondition WHERE condition
     * @param orderBy ORDER BY items
     * @return SELECT operator
     */
    public static SelectOperator select(List<ColumnAssignment> selectList, TableSource tableSource,
            SqlExpression whereCondition, List<OrderItem> orderBy) {
        Preconditions.checkNotNull(whereCondition, "whereCondition must not be null");
        return select(selectList, tableSource, whereCondition, ImmutableList.of(), null, orderBy, false, null, null);
    }

    /**
     * @param selectList selected columns
     * @param tableSource FROM clause
     * @param whereCondition WHERE condition
     * @return SELECT operator
     */
    public static SelectOperator select(List<ColumnAssignment> selectList, TableSource tableSource,
            SqlExpression whereCondition) {
        Preconditions.checkNotNull(whereCondition, "whereCondition must not be null");
        return select(selectList, tableSource, whereCondition, ImmutableList.of(), null, ImmutableList.of(), false,
                null, null);
    }

    /**
     * @param selectList selected columns
     * @param tableSource FROM clause
     * @param orderBy ORDER BY items
     * @return SELECT operator without WHERE condition
     */
    public static SelectOperator select(List<ColumnAssignment> selectList, TableSource tableSource,
            List<OrderItem> orderBy) {
        return select(selectList, tableSource, null, ImmutableList.of(), null, orderBy, false, null, null);
    }

    /**
     * @param selectList selected columns
     * @param tableSource FROM clause
     * @return SELECT operator without WHERE condition and ordering
     */
    public static SelectOperator select(List<ColumnAssignment> selectList, TableSource tableSource) {
        return select(selectList, tableSource, null, ImmutableList.of(), null, ImmutableList.of(), false, null, null);
    }

    /**
     * @param columnAssignments selected columns
     * @return list of the given columns, for use as a select list
     */
    public static List<ColumnAssignment> columns(ColumnAssignment... columnAssignments) {
        return ImmutableList.copyOf(columnAssignments);
    }

    /**
     * @param columnName column name
     * @param expression assigned expression
     * @return column assignment
     */
    public static ColumnAssignment assign(SqlIdentifier columnName, SqlExpression expression) {
        return new ColumnAssignment(columnName, expression);
    }

    /**
     * @param condition WHERE condition
     * @return the given condition
     */
    public static SqlExpression where(SqlExpression condition) {
        Preconditions.checkNotNull(condition, "condition must not be null");
        return condition;
    }

    /**
     * @param expressions GROUP BY expressions
     * @return immutable copy of the given expressions
     */
    public static List<SqlExpression> groupBy(List<SqlExpression> expressions) {
        return ImmutableList.copyOf(expressions);
    }

    /**
     * @param expressions expressions to sort by, in ascending order
     * @return ORDER BY items
     */
    public static List<OrderItem> orderBy(SqlExpression... expressions) {
        return Arrays.stream(expressions)
                .map(expression -> order(expression, SortOrder.ASC))
                .collect(ImmutableList.toImmutableList());
    }

    /**
     * @param orderExpression expression to sort by
     * @param sortOrder sort order
     * @return ORDER BY item
     */
    public static OrderItem order(SqlExpression orderExpression, SortOrder sortOrder) {
        return new OrderItem(orderExpression, sortOrder);
    }

    /**
     * @return empty table source of a select without FROM clause
     */
    public static Dual dual() {
        return Dual.INSTANCE;
    }

    /**
     * @param tableSourceId identifier of the table source
     * @param schemaName schema of the table, or {@code null}
     * @param tableName table name
     * @return table reference with the given identifier
     */
    public static TableReference table(UUID tableSourceId, @Nullable SqlIdentifier schemaName,
            SqlIdentifier tableName) {
        return new TableReference(tableSourceId, schemaName, tableName);
    }

    /**
     * @param schemaName schema of the table
     * @param tableName table name
     * @return new table reference
     */
    public static TableReference table(SqlIdentifier schemaName, String tableName) {
        return new TableReference(UUID.randomUUID(), schemaName, SqlIdentifier.name(tableName));
    }

    /**
     * @param schemaName schema of the table
     * @param tableName table name
     * @return new table reference
     */
    public static TableReference table(String schemaName, String tableName) {
        return new TableReference(UUID.randomUUID(), SqlIdentifier.name(schemaName), SqlIdentifier.name(tableName));
    }

    /**
     * @param leftSource left table source
     * @param joinType join type
     * @param rightSource right table source
     * @param joinCondition join condition
     * @return joined table
     */
    public static JoinedTable join(TableSource leftSource, JoinedTable.JoinType joinType, TableSource rightSource,
            SqlExpression joinCondition) {
        return new JoinedTable(leftSource, joinType, rightSource, joinCondition);
    }

    /**
     * @param leftSource left table source
     * @param rightSource right table source
     * @param joinCondition join condition
     * @return inner join of the table sources
     */
    public static JoinedTable join(TableSource leftSource, TableSource rightSource, SqlExpression joinCondition) {
        return new JoinedTable(leftSource, JoinedTable.JoinType.INNER, rightSource, joinCondition);
    }

    /**
     * @param leftSource left table source
     * @param rightSource right table source
     * @param joinCondition join condition
     * @return left outer join of the table sources
     */
    public static JoinedTable leftJoin(TableSource leftSource, TableSource rightSource, SqlExpression joinCondition) {
        return new JoinedTable(leftSource, JoinedTable.JoinType.LEFT, rightSource, joinCondition);
    }

    /**
     * @param condition join condition
     * @return the given condition
     */
    public static SqlExpression on(SqlExpression condition) {
        Preconditions.checkNotNull(condition, "condition must not be null");
        return condition;
    }

    /**
     * @param tableSource table source of a FROM clause
     * @return the given table source
     */
    public static TableSource from(TableSource tableSource) {
        Preconditions.checkNotNull(tableSource, "tableSource must not be null");
        return tableSource;
    }

    /**
     * @param tableSources table sources of a FROM clause
     * @return table source listing the given table sources
     */
    public static MultiTableSource from(List<TableSource> tableSources) {
        return new MultiTableSource(tableSources);
    }

    /**
     * @param tableSourceId identifier of the table source
     * @param select subquery
     * @return subquery table source with the given identifier
     */
    public static SelectTableSource from(UUID tableSourceId, SelectOperator select) {
        return new SelectTableSource(tableSourceId, select);
    }

    /**
     * @param updateTableReference updated table
     * @param columnAssignments assigned columns
     * @param tableSource FROM clause, or {@code null}
     * @param where condition of updated rows, or {@code null}
     * @return UPDATE operator
     */
    public static UpdateOperator update(TableReference updateTableReference, List<ColumnAssignment> columnAssignments,
            @Nullable TableSource tableSource, @Nullable SqlExpression where) {
        return new UpdateOperator(updateTableReference, columnAssignments, tableSource, where);
    }
}
