/*
 * Describes one ALTER TABLE statement as data: the target table name and an ordered, unmodifiable
 * list of actions to apply to it. Each action is a small immutable value from one of the nested
 * AlterTableAction types: add, drop or retype a column, set or drop a column default, drop a
 * constraint, or cluster the table on an index. Every constructor is package-private and throws
 * NullPointerException for any null argument, so instances can only be built by code in this
 * package. Actions hold no table name of their own; they act on the table named by the enclosing
 * operator.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.common.evaluation.Evaluable;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SqlType;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * ALTER TABLE operator with a list of actions.
 */
public final class AlterTableOperator implements SqlOperator {

    private final SqlIdentifier tableName;
    private final List<AlterTableAction> actions;

    /**
     * Both null checks run before the copy, so a null list fails with its own message; copyOf then
     * rejects any null action element. An empty action list is accepted.
     */
    AlterTableOperator(SqlIdentifier tableName, List<AlterTableAction> actions) {
        Preconditions.checkNotNull(tableName, "tableName must not be null");
        Preconditions.checkNotNull(actions, "actions must not be null");
        this.tableName = tableName;
        // The list keeps the actions in the order given, which is the order a consumer of
        // getActions sees them.
        this.actions = ImmutableList.copyOf(actions);
    }

    public SqlIdentifier getTableName() {
        return tableName;
    }

    public List<AlterTableAction> getActions() {
        return actions;
    }

    /**
     * Action of an ALTER TABLE operator.
     */
    public interface AlterTableAction extends Evaluable {
    }

    /**
     * Adds a column.
     */
    public static final class AddColumn implements AlterTableAction {

        private final SqlIdentifier columnName;
        /**
         * Full definition of the new column (type, nullability, primary key flag, default and
         * computed expressions), held as given without copying.
         */
        private final ColumnDefinition columnDefinition;

        AddColumn(SqlIdentifier columnName, ColumnDefinition columnDefinition) {
            Preconditions.checkNotNull(columnName, "columnName must not be null");
            Preconditions.checkNotNull(columnDefinition, "columnDefinition must not be null");
            this.columnName = columnName;
            this.columnDefinition = columnDefinition;
        }

        public SqlIdentifier getColumnName() {
            return columnName;
        }

        public ColumnDefinition getColumnDefinition() {
            return columnDefinition;
        }
    }

    /**
     * Clusters the table on an index.
     */
    public static final class ClusterOn implements AlterTableAction {

        /**
         * Only the index name is stored; the table it belongs to is the one named by the enclosing
         * AlterTableOperator.
         */
        private final SqlIdentifier indexName;

        ClusterOn(SqlIdentifier indexName) {
            Preconditions.checkNotNull(indexName, "indexName must not be null");
            this.indexName = indexName;
        }

        public SqlIdentifier getIndexName() {
            return indexName;
        }
    }

    /**
     * Drops a column.
     */
    public static final class DropColumn implements AlterTableAction {

        /**
         * Name of the column to remove; nothing here checks that the column exists.
         */
        private final SqlIdentifier columnName;

        DropColumn(SqlIdentifier columnName) {
            Preconditions.checkNotNull(columnName, "columnName must not be null");
            this.columnName = columnName;
        }

        public SqlIdentifier getColumnName() {
            return columnName;
        }
    }

    /**
     * Drops the default value of a column.
     */
    public static final class DropColumnDefault implements AlterTableAction {

        /**
         * Names the column whose default is removed; SetColumnDefault is the action that sets one.
         */
        private final SqlIdentifier columnName;

        DropColumnDefault(SqlIdentifier columnName) {
            Preconditions.checkNotNull(columnName, "columnName must not be null");
            this.columnName = columnName;
        }

        public SqlIdentifier getColumnName() {
            return columnName;
        }
    }

    /**
     * Drops a constraint.
     */
    public static final class DropConstraint implements AlterTableAction {

        /**
         * Constraints are addressed only by name, since no other detail of the constraint is held.
         */
        private final SqlIdentifier constraintName;

        DropConstraint(SqlIdentifier constraintName) {
            Preconditions.checkNotNull(constraintName, "constraintName must not be null");
            this.constraintName = constraintName;
        }

        public SqlIdentifier getConstraintName() {
            return constraintName;
        }
    }

    /**
     * Sets the default value of a column.
     */
    public static final class SetColumnDefault implements AlterTableAction {

        private final SqlIdentifier columnName;
        /**
         * The new default may be any SqlExpression; it is required non-null, so removing a default
         * goes through DropColumnDefault instead.
         */
        private final SqlExpression columnExpression;

        SetColumnDefault(SqlIdentifier columnName, SqlExpression columnExpression) {
            Preconditions.checkNotNull(columnName, "columnName must not be null");
            Preconditions.checkNotNull(columnExpression, "columnExpression must not be null");
            this.columnName = columnName;
            this.columnExpression = columnExpression;
        }

        public SqlIdentifier getColumnName() {
            return columnName;
        }

        public SqlExpression getColumnExpression() {
            return columnExpression;
        }
    }

    /**
     * Changes the type of a column.
     */
    public static final class SetColumnType implements AlterTableAction {

        private final SqlIdentifier columnName;
        /**
         * Only the type changes; nullability and default are not part of this action and would
         * need their own actions.
         */
        private final SqlType type;

        SetColumnType(SqlIdentifier columnName, SqlType type) {
            Preconditions.checkNotNull(columnName, "columnName must not be null");
            Preconditions.checkNotNull(type, "type must not be null");
            this.columnName = columnName;
            this.type = type;
        }

        public SqlIdentifier getColumnName() {
            return columnName;
        }

        public SqlType getType() {
            return type;
        }
    }
}
