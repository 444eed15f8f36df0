/*
 * Reduces a SQL tree to one value of type T by giving each visit hook shown here a default fold.
 * Hooks with no visited children, such as types, table references, parameters and raw SQL, yield
 * the identity. Hooks with one visited child return it unchanged, hooks with two combine them with
 * the accumulator, and hooks with lists or several children reduce them, mostly starting from the
 * identity. Each hook receives the aggregated results of its already visited children rather than
 * tree nodes, so values flow bottom-up. Identity and accumulator are fixed in the constructor and
 * shared by all hooks. A subclass overrides only the hooks that should add a value of their own,
 * and the defaults carry it up to the root.
 */
package com._1c.dmf.sqlframework.visitor;

import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.HashBytesSqlExpression;
import com._1c.dmf.sql.operators.JoinedTable;

import java.time.LocalDateTime;
import java.time.temporal.ChronoField;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BinaryOperator;
import java.util.stream.Stream;

import javax.annotation.Nullable;

/**
 * A base visitor class, which simply aggregates other visitor results.
 *
 * This class may also make no sense if there is no common aggregation operator for all the different tree
 * element results.
 */
public class BaseSqlAggregator<T> extends AbstractSqlVisitor<T, T, T, T, T, T> {
    /**
     * Returned by leaf hooks and used as the start value of most stream reductions below; it may
     * be null, in which case the accumulator receives null arguments.
     */
    private final T identity;
    /**
     * Besides the identity, hooks pass nullable child results straight to this function (default,
     * computed, WHERE, HAVING, CASE input and ELSE), so it must accept null. The Stream.reduce
     * contract expects it to be associative, with the identity as a neutral element.
     */
    private final BinaryOperator<T> accumulator;

    /**
     * @param identity     initial value for reduction operations. This value should not change other values,
     *                     e.g. it should be an empty string or a zero. Use empty optional otherwise.
     * @param accumulator  a binary function for combining nested aggregation results. No checks are performed.
     */
    protected BaseSqlAggregator(@Nullable T identity, BinaryOperator<T> accumulator) {
        this.identity = identity;
        this.accumulator = accumulator;
    }

    /**
     * @return  initial value for reduction operations.
     */
    public T getIdentity() {
        return identity;
    }

    /**
     * @return  a binary function for combining nested aggregation results.
     */
    public BinaryOperator<T> getAccumulator() {
        return accumulator;
    }

    @Override
    protected T visitColumnDefinition(T visitedSqlType,
                                  boolean nullable, boolean primaryKey,
                                  @Nullable T visitedDefaultExpression,
                                  @Nullable T visitedComputedExpression) {
        // Default and computed results are combined first, then folded with the type: with string
        // concatenation, type "t", default "d" and computed "c" give "tdc". A column with no
        // default passes null here, so Integer::sum, for instance, would throw
        // NullPointerException on unboxing. The nullable and primaryKey flags add nothing.
        return accumulator.apply(visitedSqlType,
                                 accumulator.apply(visitedDefaultExpression, visitedComputedExpression));
    }

    @Override
    protected T visitAddColumn(SqlIdentifier columnName, T visitedColumnDefinition) {
        // The column name is not aggregated; an added column yields exactly its definition's
        // result.
        return visitedColumnDefinition;
    }

    @Override
    protected T visitClusterOn(SqlIdentifier indexName) {
        // Operations whose arguments are only identifiers, like this one and the three drop hooks
        // below, have nothing visited and yield the identity.
        return identity;
    }

    @Override
    protected T visitDropColumn(SqlIdentifier columnName) {
        return identity;
    }

    @Override
    protected T visitDropColumnDefault(SqlIdentifier columnName) {
        return identity;
    }

    @Override
    protected T visitDropConstraint(SqlIdentifier constraintName) {
        return identity;
    }

    @Override
    protected T visitSetColumnDefault(SqlIdentifier columnName, T visitedDefaultExpression) {
        return visitedDefaultExpression;
    }

    @Override
    protected T visitSetColumnType(SqlIdentifier columnName, T visitedType) {
        return visitedType;
    }

    @Override
    protected T visitNullType() {
        // Type hooks, generic and dialect-specific alike, ignore their length, precision, scale
        // and flag arguments and yield the identity, so a type contributes only in subclasses that
        // override its hook.
        return identity;
    }

    @Override
    protected T visitBinaryDataSqlType() {
        return identity;
    }

    @Override
    protected T visitIntegerSqlType() {
        return identity;
    }

    @Override
    protected T visitStringSqlType() {
        return identity;
    }

    // SQL Server

    @Override
    protected T visitBigIntegerMsSqlType() {
        return identity;
    }

    @Override
    protected T visitBinaryMsSqlType(int length) {
        return identity;
    }

    @Override
    protected T visitCharMsSqlType(int length) {
        return identity;
    }

    @Override
    protected T visitDatetimeMsSqlType() {
        return identity;
    }

    @Override
    protected T visitDatetime2MsSqlType(int fractionalSecondsPrecision) {
        return identity;
    }

    @Override
    protected T visitIdentityMsSqlType() {
        return identity;
    }

    @Override
    protected T visitImageMsSqlType() {
        return identity;
    }

    @Override
    protected T visitNCharMsSqlType(int length) {
        return identity;
    }

    @Override
    protected T visitNTextMsSqlType() {
        return identity;
    }

    @Override
    protected T visitNVarcharMsSqlType(int length) {
        return identity;
    }

    @Override
    protected T visitNumericMsSqlType(int precision, int scale) {
        return identity;
    }

    @Override
    protected T visitSmallIntegerMsSqlType() {
        return identity;
    }

    @Override
    protected T visitIntegerMsSqlType() {
        return identity;
    }

    @Override
    protected T visitTimestampMsSqlType() {
        return identity;
    }

    @Override
    protected T visitVarbinaryMsSqlType(int length) {
        return identity;
    }

    @Override
    protected T visitVarcharMsSqlType(int length) {
        return identity;
    }

    // PostgreSQL

    @Override
    protected T visitBigIntegerPostgresqlType() {
        return identity;
    }

    @Override
    protected T visitBitPostgresqlType(int bitCount) {
        return identity;
    }

    @Override
    protected T visitBooleanPostgresqlType() {
        return identity;
    }

    @Override
    protected T visitByteAPostgresqlType(boolean plainStorage) {
        return identity;
    }

    @Override
    protected T visitInt4PostgresqlType() {
        return identity;
    }

    @Override
    protected T visitMCharPostgresqlType(int length) {
        return identity;
    }

    @Override
    protected T visitMVarcharPostgresqlType(@Nullable Integer length) {
        return identity;
    }

    @Override
    protected T visitNumericPostgresqlType(int precision, int scale) {
        return identity;
    }

    @Override
    protected T visitRealPostgresqlType() {
        return identity;
    }

    @Override
    protected T visitSerial4PostgresqlType() {
        return identity;
    }

    @Override
    protected T visitTextPostgresqlType() {
        return identity;
    }

    @Override
    protected T visitTimestampPostgresqlType() {
        return identity;
    }

    @Override
    protected T visitUnknownSqlType() {
        return identity;
    }

    @Override
    protected T visitNullExpression() {
        // A NULL literal has no children, so it yields the identity rather than null.
        return identity;
    }

    @Override
    protected T visitAbsSqlExpression(T visitedOperand) {
        // Unary functions return the operand's result as is; the accumulator is not called, so the
        // identity is never mixed in.
        return visitedOperand;
    }

    @Override
    protected T visitAndSqlExpression(T visitedLeft, T visitedRight) {
        // Binary operators call the accumulator once, left result first; which operator it is does
        // not change the result.
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitBitwiseAndSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitCaseSqlExpression(@Nullable T visitedInputExpression,
                                       List<VisitedWhen<T>> visitedWhens,
                                       @Nullable T visitedElseExpression) {

        // Input and ELSE are combined first, each possibly null. Example with Integer::sum: input
        // 1, ELSE 2 and one WHEN with condition 3 and result 4 give first 3, then 3 + 7 = 10.
        final T first = accumulator.apply(visitedInputExpression, visitedElseExpression);
        // Each WHEN's condition and result are combined, then folded into first in list order;
        // with no WHENs the result is just first.
        return visitedWhens.stream()
                .map(w -> accumulator.apply(w.getVisitedBooleanExpression(), w.getVisitedResultExpression()))
                .reduce(first, accumulator);
    }

    @Override
    protected T visitCastSqlExpression(T visitedExpression, T dataType) {
        // The target type's result comes after the expression's, as in visitConvertSqlExpression,
        // whose nullIfError flag and style are not aggregated.
        return accumulator.apply(visitedExpression, dataType);
    }

    @Override
    protected T visitCeilingSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitChecksumSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitColumnSqlExpression(T visitedTableReference, SqlIdentifier name) {
        // The column name is not passed to any hook, so a column yields the same value as its
        // table reference.
        return visitedTableReference;
    }

    @Override
    protected T visitConcatSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitConstantSqlExpression(@Nullable T type, @Nullable Object value) {
        // The constant's value is not aggregated; the result is the type's, and it is null when
        // type is null.
        return type;
    }

    @Override
    protected T visitConvertSqlExpression(boolean nullIfError, T visitedExpression, T dataType,
                                          @Nullable Integer style) {

        return accumulator.apply(visitedExpression, dataType);
    }

    @Override
    protected T visitCountSqlExpression() {
        // COUNT without an argument and UUID creation have no visited children and yield the
        // identity.
        return identity;
    }

    @Override
    protected T visitCreateUUIDSqlExpression() {
        return identity;
    }

    @Override
    protected T visitDataLengthSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitDateAddSqlExpression(ChronoField part, T visitedNumber, T visitedDate) {
        // The ChronoField part is a plain enum, not a visited child, so only number and date are
        // combined.
        return accumulator.apply(visitedNumber, visitedDate);
    }

    @Override
    protected T visitDateDiffSqlExpression(ChronoField part, T visitedStartDate, T visitedEndDate) {
        return accumulator.apply(visitedStartDate, visitedEndDate);
    }

    @Override
    protected T visitDateTruncSqlExpression(ChronoField precision, T visitedExpression) {
        return visitedExpression;
    }

    @Override
    protected T visitDateTimeFromPartsSqlExpression(T visitedYear, T visitedMonth, T visitedDay,
                                                    T visitedHours, T visitedMinutes, T visitedSeconds,
                                                    T visitedMilliseconds) {
        // Folds the seven parts from the identity in year-to-milliseconds order; with
        // Integer::sum, identity 0 and each part 1 the result is 7.
        return Stream.of(visitedYear, visitedMonth, visitedDay, visitedHours, visitedMinutes,
                visitedSeconds, visitedMilliseconds).reduce(identity, accumulator);
    }

    @Override
    protected T visitDateTimePartSqlExpression(ChronoField part, T visitedExpression) {
        return visitedExpression;
    }

    @Override
    protected T visitDivideSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitEqSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitFormatDateTimeSqlExpression(T visitedDateTime, @Nullable Integer style) {
        return visitedDateTime;
    }

    @Override
    protected T visitGtSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitHashBytesSqlExpression(HashBytesSqlExpression.Algorithm algorithm, T visitedExpression) {
        return visitedExpression;
    }

    @Override
    protected T visitInSqlExpression(T visitedTestExpression, Set<T> visitedExpressions) {
        // Folding starts from the test expression's result, not the identity. A Set holds equal
        // results once, so IN items with equal results add a single value, and the set's iteration
        // order fixes the fold order.
        return visitedExpressions.stream()
                .reduce(visitedTestExpression, accumulator);
    }

    @Override
    protected T visitIndexOfSqlExpression(T visitedString, T visitedSubstring) {
        return accumulator.apply(visitedString, visitedSubstring);
    }

    @Override
    protected T visitIsNullSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitLeftPadSqlExpression(T visitedString, T visitedLength, T visitedFill) {
        // Three children are folded from the identity in string, length, fill order.
        return Stream.of(visitedString, visitedLength, visitedFill).reduce(identity, accumulator);
    }

    @Override
    protected T visitLeftShiftSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitLeftTrimSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitLengthSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitLocalDateTimeConstantSqlExpression(LocalDateTime localDateTime) {
        // A date-time literal is a plain value, not a visited child, so it yields the identity.
        return identity;
    }

    @Override
    protected T visitLog10SqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitLtSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitMaxSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitModuloSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitMultiplySqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitNotNullSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitNotSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitNvlSqlExpression(T visitedFirst, T visitedSecond) {
        return accumulator.apply(visitedFirst, visitedSecond);
    }

    @Override
    protected T visitOidSqlExpression(T visitedTableReference) {
        return visitedTableReference;
    }

    @Override
    protected T visitOrSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitParamSqlExpression(SqlIdentifier paramName) {
        // Parameters are identified only by name and yield the identity.
        return identity;
    }

    @Override
    protected T visitPlusSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitRawSqlExpression(String rawSql) {
        // Raw SQL text is not parsed, so nothing inside it contributes.
        return identity;
    }

    @Override
    protected T visitRegExpMatchSqlExpression(T visitedExpression, String regExp) {
        // The pattern is a plain string, so only the tested expression contributes.
        return visitedExpression;
    }

    @Override
    protected T visitReplaceSqlExpression(T visitedString,
                                          T visitedPattern, T visitedStringToReplace) {
        return Stream.of(visitedString, visitedPattern, visitedStringToReplace).reduce(identity, accumulator);
    }

    @Override
    protected T visitReplicateSqlExpression(T visitedFirst, T visitedSecond) {
        return accumulator.apply(visitedFirst, visitedSecond);
    }

    @Override
    protected T visitRightTrimSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitRoundSqlExpression(T visitedFirst, T visitedSecond) {
        return accumulator.apply(visitedFirst, visitedSecond);
    }

    @Override
    protected T visitSignSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitSqlFunctionSqlExpression(String functionName, List<T> visitedArguments) {
        // The function name is not aggregated, and an empty argument list yields the identity.
        return visitedArguments.stream().reduce(identity, accumulator);
    }

    @Override
    protected T visitStuffSqlExpression(T visitedString, int start, int length, T visitedToReplace) {
        // start and length are plain ints rather than visited results, so only the string and its
        // replacement are combined.
        return accumulator.apply(visitedString, visitedToReplace);
    }

    @Override
    protected T visitSubquerySqlExpression(T visitedSubquery) {
        return visitedSubquery;
    }

    @Override
    protected T visitSubstringSqlExpression(T visitedExpression, T visitedStart, T visitedLength) {
        return Stream.of(visitedExpression, visitedStart, visitedLength).reduce(identity, accumulator);
    }

    @Override
    protected T visitSubtractSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitToCharSqlExpression(T visitedExpression,
                                         String format) {
        // Format strings here and in visitToDateTimeSqlExpression are not aggregated.
        return visitedExpression;
    }

    @Override
    protected T visitToDateTimeSqlExpression(T visitedExpression, String format) {
        return visitedExpression;
    }

    @Override
    protected T visitToLowerSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitToUpperSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitTruncateSqlExpression(T visitedFirst, T visitedSecond) {
        return accumulator.apply(visitedFirst, visitedSecond);
    }

    @Override
    protected T visitUnicodeSqlExpression(T visitedOperand) {
        return visitedOperand;
    }

    @Override
    protected T visitXorSqlExpression(T visitedLeft, T visitedRight) {
        return accumulator.apply(visitedLeft, visitedRight);
    }

    @Override
    protected T visitUnknownDefaultValue() {
        // An unknown default value, a missing table source and the dual table below are leaves and
        // yield the identity.
        return identity;
    }

    @Override
    protected T visitNullTableSource() {
        return identity;
    }

    @Override
    protected T visitDual() {
        return identity;
    }

    @Override
    protected T visitTableReference(UUID id, @Nullable SqlIdentifier schemaName, SqlIdentifier tableName) {
        // Table references are leaves: id, schema and name are not aggregated, so a subclass that
        // collects tables overrides this hook.
        return identity;
    }

    @Override
    protected T visitJoinedTable(T visitedLeftSource, JoinedTable.JoinType joinType, T visitedRightSource,
                                 T visitedJoinCondition) {
        // Folds left source, right source and join condition in that order; the join type adds
        // nothing.
        return Stream.of(visitedLeftSource, visitedRightSource, visitedJoinCondition)
                .reduce(identity, accumulator);
    }

    @Override
    protected T visitMultiTableSource(List<T> visitedTableSources) {
        // An empty list of sources yields the identity.
        return visitedTableSources.stream().reduce(identity, accumulator);
    }

    @Override
    protected T visitSelectTableSource(UUID id, T visitedSelect) {
        // The source id is not aggregated; only the nested select contributes.
        return visitedSelect;
    }

    @Override
    protected T visitAlterTableOperator(SqlIdentifier tableName, List<T> visitedActions) {
        // Actions are folded in list order; a table alteration with no actions yields the
        // identity.
        return visitedActions.stream().reduce(identity, accumulator);
    }

    @Override
    protected T visitCreateIndexOperator(SqlIdentifier indexName, SqlIdentifier tableName, boolean unique,
                                         boolean clustered, List<SqlIdentifier> columns,
                                         Collection<SqlIdentifier> nonKeyColumns, boolean dropExisting,
                                         String indexTableSpace) {
        // Every argument is an identifier, flag or string, none of them visited, so creating an
        // index yields the identity.
        return identity;
    }

    @Override
    protected T visitCreateTableOperator(SqlIdentifier tableName,
                                         String dataTableSpace,
                                         List<VisitedColumn<T>> visitedColumns) {
        // Only column definitions are folded, in column order; table name and table space add
        // nothing.
        return visitedColumns.stream()
                .map(VisitedColumn::getVisitedDefinition)
                .reduce(identity, accumulator);
    }

    @Override
    protected T visitCreateViewOperator(SqlIdentifier name, List<SqlIdentifier> columns, T visitedSelect) {
        return visitedSelect;
    }

    @Override
    protected T visitDeleteOperator(SqlIdentifier tableName, @Nullable T visitedWhere) {
        // The WHERE result is returned without the identity, so a delete with null visitedWhere
        // yields null.
        return visitedWhere;
    }

    @Override
    protected T visitDropIndexOperator(SqlIdentifier tableName, SqlIdentifier indexName) {
        return identity;
    }

    @Override
    protected T visitDropTableOperator(SqlIdentifier tableName) {
        return identity;
    }

    @Override
    protected T visitDropViewOperator(SqlIdentifier viewName) {
        return identity;
    }

    @Override
    protected T visitInsertOperator(SqlIdentifier intoTable, List<SqlIdentifier> columns, List<T> visitedValues) {
        // This overload folds an explicit list of value results from the identity; the next one
        // handles an insert from a table source.
        return visitedValues.stream().reduce(identity, accumulator);
    }

    @Override
    protected T visitInsertOperator(SqlIdentifier intoTable, List<SqlIdentifier> columns, T visitedDmlTableSource) {
        return visitedDmlTableSource;
    }

    @Override
    protected T visitRenameOperator(DbObjectType objectType, @Nullable SqlIdentifier parentName,
                                    SqlIdentifier oldName, SqlIdentifier newName) {
        // Renaming involves only identifiers and an object type, so it yields the identity.
        return identity;
    }

    @Override
    protected T visitSelectOperator(List<VisitedColumnAssignment<T>> visitedSelectList,
                                    T visitedTableSource,
                                    @Nullable T visitedWhereCondition,
                                    List<T> visitedGroupBy,
                                    @Nullable T visitedHaving,
                                    List<VisitedOrderItem<T>> visitedOrderBy,
                                    boolean distinct, @Nullable Integer limit, @Nullable Integer skip) {
        // Fold order is select-list expressions, GROUP BY items, ORDER BY expressions, then table
        // source, WHERE and HAVING, all from the identity; absent WHERE or HAVING reach the
        // accumulator as null. With string concatenation, identity "", select list a, b, group by
        // g, order by o, source s, where w and having h give "abgoswh". distinct, limit and skip
        // are not aggregated.
        return Stream.concat(visitedSelectList.stream().map(VisitedColumnAssignment::getVisitedExpression),
                Stream.concat(
                        Stream.concat(
                                visitedGroupBy.stream(),
                                visitedOrderBy.stream().map(VisitedOrderItem::getVisitedOrderExpression))
                        ,
                        Stream.of(visitedTableSource, visitedWhereCondition, visitedHaving)))
                .reduce(identity, accumulator);
    }

    @Override
    protected T visitUpdateOperator(T visitedUpdateTableReference,
                                    List<VisitedColumnAssignment<T>> visitedColumnAssignments,
                                    @Nullable T visitedTableSource, @Nullable T visitedWhere) {

        // Only the expression of each assignment is taken, in list order, followed by the updated
        // table, the optional source and WHERE, both of which may be null.
        return Stream.concat(visitedColumnAssignments.stream().map(VisitedColumnAssignment::getVisitedExpression),
                Stream.of(visitedUpdateTableReference, visitedTableSource, visitedWhere)).reduce(identity, accumulator);
    }
}
