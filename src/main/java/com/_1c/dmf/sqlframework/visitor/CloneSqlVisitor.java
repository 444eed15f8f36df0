/*
 * Rebuilds a SQL syntax tree one node at a time, producing a copy of whatever structure the base
 * visitor walks. For each node kind, the base class calls one hook with the node's plain
 * attributes and the results it already produced for the node's children. Each hook here passes
 * these straight to the matching factory in SqlOperators, SqlExpressions, CommonTypes, MsSqlTypes
 * or PostgresqlTypes, so the copy is assembled from the leaves upward. This class has no fields of
 * its own. Where a factory needs a narrower type than the generic result type, the hook casts it,
 * which relies on other hooks here returning that narrower type.
 */
package com._1c.dmf.sqlframework.visitor;

import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.TableSource;
import com._1c.dmf.sql.expressions.HashBytesSqlExpression;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.operators.AliasedTableSource;
import com._1c.dmf.sql.operators.AlterTableOperator;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sql.operators.JoinedTable;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.SqlOperators;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.CommonTypes;
import com._1c.dmf.sql.types.mssql.MsSqlTypes;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;
import com._1c.dmf.sqlframework.IDatabaseIntrospection;

import java.time.LocalDateTime;
import java.time.temporal.ChronoField;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * All this SQL visitor does is take a clone of the visited structure.
 *
 */
public class CloneSqlVisitor extends
    AbstractSqlVisitor<SqlType, SqlExpression, SqlOperator, TableSource, ColumnDefinition, AlterTableOperator.AlterTableAction> {

  /**
   * Rebuilds a column definition from the already rebuilt type and two optional expressions. The
   * default and computed expressions may each be null, and they reach the factory as null, because
   * visitNullExpression turns an absent expression into null instead of a placeholder object.
   */
  @Override
  protected ColumnDefinition visitColumnDefinition(SqlType visitedSqlType, boolean nullable, boolean primaryKey,
      @Nullable SqlExpression visitedDefaultExpression, @Nullable SqlExpression visitedComputedExpression) {
    return SqlOperators.define(visitedSqlType, nullable, primaryKey, visitedDefaultExpression,
        visitedComputedExpression);
  }

  /**
   * Pairs the column name, handed on as received, with the definition rebuilt by
   * visitColumnDefinition. The action is then collected into the list that visitAlterTableOperator
   * receives.
   */
  @Override
  protected AlterTableOperator.AlterTableAction visitAddColumn(SqlIdentifier columnName, ColumnDefinition visitedColumnDefinition) {
    return SqlOperators.addColumn(columnName, visitedColumnDefinition);
  }

  /**
   * The ALTER TABLE action hooks from here down to visitSetColumnType carry only identifiers, or
   * an identifier plus one rebuilt child. Each is recreated by a single factory call, and
   * visitAlterTableOperator puts them back together in the order the base class supplies.
   */
  @Override
  protected AlterTableOperator.AlterTableAction visitClusterOn(SqlIdentifier indexName) {
    return SqlOperators.clusterOn(indexName);
  }

  @Override
  protected AlterTableOperator.AlterTableAction visitDropColumn(SqlIdentifier columnName) {
    return SqlOperators.dropColumn(columnName);
  }

  @Override
  protected AlterTableOperator.AlterTableAction visitDropColumnDefault(SqlIdentifier columnName) {
    return SqlOperators.dropColumnDefault(columnName);
  }

  @Override
  protected AlterTableOperator.AlterTableAction visitDropConstraint(SqlIdentifier constraintName) {
    return SqlOperators.dropConstraint(constraintName);
  }

  @Override
  protected AlterTableOperator.AlterTableAction visitSetColumnDefault(SqlIdentifier columnName, SqlExpression visitedDefaultExpression) {
    return SqlOperators.setColumnDefault(columnName, visitedDefaultExpression);
  }

  @Override
  protected AlterTableOperator.AlterTableAction visitSetColumnType(SqlIdentifier columnName, SqlType visitedType) {
    return SqlOperators.setColumnType(columnName, visitedType);
  }

  /**
   * An absent type maps back to null rather than to some default type, so the copy leaves the same
   * gap the source had. visitNullExpression and visitNullTableSource follow the same rule for
   * expressions and table sources.
   */
  @Override
  protected SqlType visitNullType() {
    return null;
  }

  /**
   * The dialect-neutral types have no parameters, so each is recreated by a bare CommonTypes call.
   */
  @Override
  protected SqlType visitBinaryDataSqlType() {
    return CommonTypes.binaryData();
  }

  @Override
  protected SqlType visitIntegerSqlType() {
    return CommonTypes.integer();
  }

  @Override
  protected SqlType visitStringSqlType() {
    return CommonTypes.string();
  }

  /**
   * The MS SQL types are rebuilt from their stored numbers alone and take no other input from the
   * source node.
   */
  @Override
  protected SqlType visitBigIntegerMsSqlType() {
    return MsSqlTypes.bigInteger();
  }

  /**
   * The length is the only state carried over. For example, a binary column of length 16 arrives
   * as visitBinaryMsSqlType(16) and comes back as MsSqlTypes.binary(16).
   */
  @Override
  protected SqlType visitBinaryMsSqlType(int length) {
    return MsSqlTypes.binary(length);
  }

  @Override
  protected SqlType visitCharMsSqlType(int length) {
    return MsSqlTypes.char_(length);
  }

  @Override
  protected SqlType visitDatetimeMsSqlType() {
    return MsSqlTypes.datetime();
  }

  /**
   * The fractional-seconds precision is forwarded unchanged, so a datetime2 declared with
   * precision 7 is rebuilt as datetime2(7), not with some default precision.
   */
  @Override
  protected SqlType visitDatetime2MsSqlType(int fractionalSecondsPrecision) {
    return MsSqlTypes.datetime2(fractionalSecondsPrecision);
  }

  @Override
  protected SqlType visitIdentityMsSqlType() {
    return MsSqlTypes.identity();
  }

  @Override
  protected SqlType visitImageMsSqlType() {
    return MsSqlTypes.image();
  }

  @Override
  protected SqlType visitNCharMsSqlType(int length) {
    return MsSqlTypes.nchar(length);
  }

  @Override
  protected SqlType visitNTextMsSqlType() {
    return MsSqlTypes.ntext();
  }

  @Override
  protected SqlType visitNVarcharMsSqlType(int length) {
    return MsSqlTypes.nvarchar(length);
  }

  /**
   * Precision and scale must keep their order. numeric(10, 2) is rebuilt as MsSqlTypes.numeric(10,
   * 2), and swapping the two arguments would give numeric(2, 10).
   */
  @Override
  protected SqlType visitNumericMsSqlType(int precision, int scale) {
    return MsSqlTypes.numeric(precision, scale);
  }

  @Override
  protected SqlType visitSmallIntegerMsSqlType() {
    return MsSqlTypes.smallInteger();
  }

  @Override
  protected SqlType visitIntegerMsSqlType() {
    return MsSqlTypes.integer();
  }

  @Override
  protected SqlType visitTimestampMsSqlType() {
    return MsSqlTypes.timestamp();
  }

  @Override
  protected SqlType visitVarbinaryMsSqlType(int length) {
    return MsSqlTypes.varbinary(length);
  }

  @Override
  protected SqlType visitVarcharMsSqlType(int length) {
    return MsSqlTypes.varchar(length);
  }

  /**
   * The PostgreSQL types mirror the MS SQL block, with one factory call per type and its
   * parameters passed through.
   */
  @Override
  protected SqlType visitBigIntegerPostgresqlType() {
    return PostgresqlTypes.bigInteger();
  }

  @Override
  protected SqlType visitBitPostgresqlType(int bitCount) {
    return PostgresqlTypes.bit(bitCount);
  }

  @Override
  protected SqlType visitBooleanPostgresqlType() {
    return PostgresqlTypes.boolean_();
  }

  /**
   * The plainStorage flag passes through, so a bytea marked for plain storage stays marked in the
   * copy.
   */
  @Override
  protected SqlType visitByteAPostgresqlType(boolean plainStorage) {
    return PostgresqlTypes.bytea(plainStorage);
  }

  @Override
  protected SqlType visitInt4PostgresqlType() {
    return PostgresqlTypes.int4();
  }

  @Override
  protected SqlType visitMCharPostgresqlType(int length) {
    return PostgresqlTypes.mchar(length);
  }

  /**
   * Unlike the other sized types, the length here is a nullable Integer. A null is forwarded as
   * null and is not replaced by a number.
   */
  @Override
  protected SqlType visitMVarcharPostgresqlType(@Nullable Integer length) {
    return PostgresqlTypes.mvarchar(length);
  }

  @Override
  protected SqlType visitNumericPostgresqlType(int precision, int scale) {
    return PostgresqlTypes.numeric(precision, scale);
  }

  @Override
  protected SqlType visitRealPostgresqlType() {
    return PostgresqlTypes.real();
  }

  @Override
  protected SqlType visitSerial4PostgresqlType() {
    return PostgresqlTypes.serial4();
  }

  @Override
  protected SqlType visitTextPostgresqlType() {
    return PostgresqlTypes.text();
  }

  @Override
  protected SqlType visitTimestampPostgresqlType() {
    return PostgresqlTypes.timestamp();
  }

  /**
   * A type that introspection could not identify is rebuilt as the marker from
   * IDatabaseIntrospection.UnknownSqlType, not as null. This keeps it distinct from the absent
   * type that visitNullType produces.
   */
  @Override
  protected SqlType visitUnknownSqlType() {
    return IDatabaseIntrospection.UnknownSqlType.unknownSqlType();
  }

  @Override
  protected SqlExpression visitNullExpression() {
    return null;
  }

  /**
   * Every expression hook below rebuilds one operator from its already rebuilt operands. Arguments
   * keep the position they arrived in, so for binary operators left stays left: a - b is not
   * turned into b - a.
   */
  @Override
  protected SqlExpression visitAbsSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.abs(visitedOperand);
  }

  @Override
  protected SqlExpression visitAndSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.and(visitedLeft, visitedRight);
  }

  @Override
  protected SqlExpression visitBitwiseAndSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.bitwiseAnd(visitedLeft, visitedRight);
  }

  /**
   * Each VisitedWhen is unpacked into when(condition, then(result)), and the stream keeps the list
   * order, so a CASE with branches WHEN x THEN 1 and WHEN y THEN 2 gives a two-element list in
   * that order. The factory takes the else expression before the branch list. Both the input and
   * else expressions may be null and are forwarded as null.
   */
  @Override
  protected SqlExpression visitCaseSqlExpression(
      @Nullable SqlExpression visitedInputExpression,
      List<VisitedWhen<SqlExpression>> visitedWhens,
      @Nullable SqlExpression visitedElseExpression) {
    return SqlExpressions.case_(visitedInputExpression, visitedElseExpression,
        visitedWhens.stream().map(w -> SqlExpressions.when(
            w.getVisitedBooleanExpression(), SqlExpressions.then(w.getVisitedResultExpression())))
            .collect(Collectors.toList()));
  }

  /**
   * Only the operand is a rebuilt child here. The target type is forwarded exactly as the base
   * class supplies it.
   */
  @Override
  protected SqlExpression visitCastSqlExpression(SqlExpression visitedExpression, SqlType dataType) {
    return SqlExpressions.cast(visitedExpression, dataType);
  }

  @Override
  protected SqlExpression visitCeilingSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.ceiling(visitedOperand);
  }

  @Override
  protected SqlExpression visitChecksumSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.checksum(visitedOperand);
  }

  /**
   * The column's table source is cast to AliasedTableSource. If the rebuilt source for a column is
   * of any other class, this throws ClassCastException, so column references only copy when their
   * source rebuilds to that type.
   */
  @Override
  protected SqlExpression visitColumnSqlExpression(TableSource visitedTableReference, SqlIdentifier name) {
    return SqlExpressions.column((AliasedTableSource) visitedTableReference, name);
  }

  @Override
  protected SqlExpression visitConcatSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.concat(visitedLeft, visitedRight);
  }

  /**
   * The type and the value may both be null. Both are handed to the factory unchanged, and the
   * value object is passed without any conversion here.
   */
  @Override
  protected SqlExpression visitConstantSqlExpression(@Nullable SqlType type, @Nullable Object value) {
    return SqlExpressions.constant(type, value);
  }

  /**
   * The nullIfError flag and the optional style code are forwarded as they are; a null style stays
   * null.
   */
  @Override
  protected SqlExpression visitConvertSqlExpression(boolean nullIfError, SqlExpression visitedExpression, SqlType dataType, @Nullable Integer style) {
    return SqlExpressions.convert(nullIfError, visitedExpression, dataType, style);
  }

  @Override
  protected SqlExpression visitCountSqlExpression() {
    return SqlExpressions.count();
  }

  @Override
  protected SqlExpression visitCreateUUIDSqlExpression() {
    return SqlExpressions.createUUID();
  }

  @Override
  protected SqlExpression visitDataLengthSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.dataLength(visitedOperand);
  }

  /**
   * The ChronoField unit is an enum constant and is passed through as is. Only the amount and the
   * date are rebuilt children. The same holds for dateDiff, dateTrunc and dateTimePart below.
   */
  @Override
  protected SqlExpression visitDateAddSqlExpression(ChronoField part, SqlExpression visitedNumber, SqlExpression visitedDate) {
    return SqlExpressions.dateAdd(part, visitedNumber, visitedDate);
  }

  @Override
  protected SqlExpression visitDateDiffSqlExpression(ChronoField part, SqlExpression visitedStartDate, SqlExpression visitedEndDate) {
    return SqlExpressions.dateDiff(part, visitedStartDate, visitedEndDate);
  }

  @Override
  protected SqlExpression visitDateTruncSqlExpression(ChronoField precision, SqlExpression visitedExpression) {
    return SqlExpressions.dateTrunc(precision, visitedExpression);
  }

  /**
   * The seven parts must keep the order year, month, day, hours, minutes, seconds, milliseconds. A
   * shift in this argument list would silently move each value into the wrong field.
   */
  @Override
  protected SqlExpression visitDateTimeFromPartsSqlExpression(
      SqlExpression visitedYear,
      SqlExpression visitedMonth,
      SqlExpression visitedDay,
      SqlExpression visitedHours,
      SqlExpression visitedMinutes,
      SqlExpression visitedSeconds,
      SqlExpression visitedMilliseconds) {
    return SqlExpressions.dateTimeFromParts(
        visitedYear, visitedMonth, visitedDay, visitedHours, visitedMinutes, visitedSeconds, visitedMilliseconds);
  }

  @Override
  protected SqlExpression visitDateTimePartSqlExpression(ChronoField part, SqlExpression visitedExpression) {
    return SqlExpressions.dateTimePart(part, visitedExpression);
  }

  @Override
  protected SqlExpression visitDivideSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.divide(visitedLeft, visitedRight);
  }

  @Override
  protected SqlExpression visitEqSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.eq(visitedLeft, visitedRight);
  }

  @Override
  protected SqlExpression visitFormatDateTimeSqlExpression(SqlExpression visitedDateTime, @Nullable Integer style) {
    return SqlExpressions.formatDateTime(visitedDateTime, style);
  }

  @Override
  protected SqlExpression visitGtSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.gt(visitedLeft, visitedRight);
  }

  @Override
  protected SqlExpression visitHashBytesSqlExpression(HashBytesSqlExpression.Algorithm algorithm, SqlExpression visitedExpression) {
    return SqlExpressions.hashBytes(algorithm, visitedExpression);
  }

  /**
   * The IN list arrives as a Set and is forwarded as that Set. Because it is a Set, it cannot hold
   * two equal expressions, and whatever it holds is what the copy receives.
   */
  @Override
  protected SqlExpression visitInSqlExpression(SqlExpression visitedTestExpression, Set<SqlExpression> visitedExpressions) {
    return SqlExpressions.in(visitedTestExpression, visitedExpressions);
  }

  @Override
  protected SqlExpression visitIndexOfSqlExpression(SqlExpression visitedString, SqlExpression visitedSubstring) {
    return SqlExpressions.indexOf(visitedString, visitedSubstring);
  }

  @Override
  protected SqlExpression visitIsNullSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.isNull(visitedOperand);
  }

  @Override
  protected SqlExpression visitLeftPadSqlExpression(SqlExpression visitedString, SqlExpression visitedLength, SqlExpression visitedFill) {
    return SqlExpressions.leftPad(visitedString, visitedLength, visitedFill);
  }

  @Override
  protected SqlExpression visitLeftShiftSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.leftShift(visitedLeft, visitedRight);
  }

  @Override
  protected SqlExpression visitLeftTrimSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.leftTrim(visitedOperand);
  }

  @Override
  protected SqlExpression visitLengthSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.length(visitedOperand);
  }

  /**
   * Date-time constants use the one-argument constant overload, not the type/value form in
   * visitConstantSqlExpression. This keeps the LocalDateTime as a typed value.
   */
  @Override
  protected SqlExpression visitLocalDateTimeConstantSqlExpression(LocalDateTime localDateTime) {
    return SqlExpressions.constant(localDateTime);
  }

  @Override
  protected SqlExpression visitLog10SqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.log10(visitedOperand);
  }

  @Override
  protected SqlExpression visitLtSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.lt(visitedLeft, visitedRight);
  }

  @Override
  protected SqlExpression visitMaxSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.max(visitedOperand);
  }

  @Override
  protected SqlExpression visitModuloSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.modulo(visitedLeft, visitedRight);
  }

  @Override
  protected SqlExpression visitMultiplySqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.multiply(visitedLeft, visitedRight);
  }

  @Override
  protected SqlExpression visitNotNullSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.notNull(visitedOperand);
  }

  @Override
  protected SqlExpression visitNotSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.not(visitedOperand);
  }

  @Override
  protected SqlExpression visitNvlSqlExpression(SqlExpression visitedFirst, SqlExpression visitedSecond) {
    return SqlExpressions.nvl(visitedFirst, visitedSecond);
  }

  /**
   * The source is cast to TableReference. visitTableReference returns exactly that type, so a
   * plain table reference passes the cast, while a join or subquery source would throw
   * ClassCastException.
   */
  @Override
  protected SqlExpression visitOidSqlExpression(TableSource visitedTableReference) {
    return SqlExpressions.oid((TableReference) visitedTableReference);
  }

  @Override
  protected SqlExpression visitOrSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.or(visitedLeft, visitedRight);
  }

  @Override
  protected SqlExpression visitParamSqlExpression(SqlIdentifier paramName) {
    return SqlExpressions.param(paramName);
  }

  @Override
  protected SqlExpression visitPlusSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.plus(visitedLeft, visitedRight);
  }

  /**
   * The raw SQL text is copied as a string, verbatim and without parsing.
   */
  @Override
  protected SqlExpression visitRawSqlExpression(String rawSql) {
    return SqlExpressions.rawSql(rawSql);
  }

  @Override
  protected SqlExpression visitRegExpMatchSqlExpression(SqlExpression visitedExpression, String regExp) {
    return SqlExpressions.regExpMatch(visitedExpression, regExp);
  }

  @Override
  protected SqlExpression visitReplaceSqlExpression(SqlExpression visitedString, SqlExpression visitedPattern, SqlExpression visitedStringToReplace) {
    return SqlExpressions.replace(visitedString, visitedPattern, visitedStringToReplace);
  }

  @Override
  protected SqlExpression visitReplicateSqlExpression(SqlExpression visitedFirst, SqlExpression visitedSecond) {
    return SqlExpressions.replicate(visitedFirst, visitedSecond);
  }

  @Override
  protected SqlExpression visitRightTrimSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.rightTrim(visitedOperand);
  }

  @Override
  protected SqlExpression visitRoundSqlExpression(SqlExpression visitedFirst, SqlExpression visitedSecond) {
    return SqlExpressions.round(visitedFirst, visitedSecond);
  }

  @Override
  protected SqlExpression visitSignSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.sign(visitedOperand);
  }

  /**
   * The function name is copied as text, and the rebuilt arguments keep their list order.
   */
  @Override
  protected SqlExpression visitSqlFunctionSqlExpression(String functionName, List<SqlExpression> visitedArguments) {
    return SqlExpressions.sqlFunction(functionName, visitedArguments);
  }

  /**
   * Start and length are plain ints, not rebuilt expressions. For example, stuff(s, 2, 3, x) keeps
   * 2 and 3 and rebuilds only s and x.
   */
  @Override
  protected SqlExpression visitStuffSqlExpression(SqlExpression visitedString, int start, int length, SqlExpression visitedToReplace) {
    return SqlExpressions.stuff(visitedString, start, length, visitedToReplace);
  }

  /**
   * The cast to SelectOperator holds for any subquery rebuilt by visitSelectOperator, which
   * declares that narrower return type.
   */
  @Override
  protected SqlExpression visitSubquerySqlExpression(SqlOperator visitedSubquery) {
    return SqlExpressions.subquery((SelectOperator) visitedSubquery);
  }

  @Override
  protected SqlExpression visitSubstringSqlExpression(SqlExpression visitedExpression, SqlExpression visitedStart, SqlExpression visitedLength) {
    return SqlExpressions.substring(visitedExpression, visitedStart, visitedLength);
  }

  @Override
  protected SqlExpression visitSubtractSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.subtract(visitedLeft, visitedRight);
  }

  @Override
  protected SqlExpression visitToCharSqlExpression(SqlExpression visitedExpression, String format) {
    return SqlExpressions.toChar(visitedExpression, format);
  }

  @Override
  protected SqlExpression visitToDateTimeSqlExpression(SqlExpression visitedExpression, String format) {
    return SqlExpressions.toDateTime(visitedExpression, format);
  }

  @Override
  protected SqlExpression visitToLowerSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.toLower(visitedOperand);
  }

  @Override
  protected SqlExpression visitToUpperSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.toUpper(visitedOperand);
  }

  @Override
  protected SqlExpression visitTruncateSqlExpression(SqlExpression visitedFirst, SqlExpression visitedSecond) {
    return SqlExpressions.truncate(visitedFirst, visitedSecond);
  }

  @Override
  protected SqlExpression visitUnicodeSqlExpression(SqlExpression visitedOperand) {
    return SqlExpressions.unicode(visitedOperand);
  }

  @Override
  protected SqlExpression visitXorSqlExpression(SqlExpression visitedLeft, SqlExpression visitedRight) {
    return SqlExpressions.xor(visitedLeft, visitedRight);
  }

  /**
   * A default value that introspection could not read is rebuilt as the UnknownDefaultValue
   * marker, not as null, which would mean there is no default at all.
   */
  @Override
  protected SqlExpression visitUnknownDefaultValue() {
    return IDatabaseIntrospection.UnknownDefaultValue.unknownDefaultValue();
  }

  /**
   * An absent table source maps back to null; this is what visitUpdateOperator receives when there
   * is no FROM part.
   */
  @Override
  protected TableSource visitNullTableSource() {
    return null;
  }

  @Override
  protected TableSource visitDual() {
    return SqlOperators.dual();
  }

  /**
   * The copy keeps the source's UUID, so both trees identify the table with the same id. The
   * schema name may be null and stays null. The covariant TableReference return is what lets the
   * casts in visitOidSqlExpression and visitUpdateOperator succeed.
   */
  @Override
  protected TableReference visitTableReference(UUID id, @Nullable SqlIdentifier schemaName, SqlIdentifier tableName) {
    return SqlOperators.table(id, schemaName, tableName);
  }

  /**
   * The left and right sources keep their sides, and the join type is carried over. Swapping the
   * sides would change the meaning of LEFT or RIGHT joins.
   */
  @Override
  protected TableSource visitJoinedTable(
      TableSource visitedLeftSource, JoinedTable.JoinType joinType, TableSource visitedRightSource, SqlExpression visitedJoinCondition) {
    return SqlOperators.join(visitedLeftSource, joinType, visitedRightSource, visitedJoinCondition);
  }

  /**
   * The list of rebuilt sources is handed to from() in the order received.
   */
  @Override
  protected TableSource visitMultiTableSource(List<TableSource> visitedTableSources) {
    return SqlOperators.from(visitedTableSources);
  }

  /**
   * A derived table keeps its UUID and needs the rebuilt select to be a SelectOperator, which
   * visitSelectOperator guarantees.
   */
  @Override
  protected TableSource visitSelectTableSource(UUID id, SqlOperator visitedSelect) {
    return SqlOperators.from(id, (SelectOperator) visitedSelect);
  }

  /**
   * The actions list holds the results of the action hooks above, in the order the base class
   * produced them.
   */
  @Override
  protected SqlOperator visitAlterTableOperator(SqlIdentifier tableName,
      List<AlterTableOperator.AlterTableAction> visitedActions) {
    return SqlOperators.alterTable(
        tableName, visitedActions);
  }

  /**
   * Index attributes are all plain values and are forwarded unchanged. These are the name, table,
   * unique and clustered flags, the ordered key column list, the non-key column collection, the
   * drop-existing flag and the tablespace string.
   */
  @Override
  protected SqlOperator visitCreateIndexOperator(
      SqlIdentifier indexName, SqlIdentifier tableName,
      boolean unique, boolean clustered,
      List<SqlIdentifier> columns, Collection<SqlIdentifier> nonKeyColumns,
      boolean dropExisting, String indexTableSpace) {
    return SqlOperators.createIndex(indexName, tableName, unique, clustered, columns, nonKeyColumns, dropExisting, indexTableSpace);
  }

  /**
   * Each VisitedColumn is split into its name and rebuilt definition and re-wrapped with
   * SqlOperators.column. Collecting to a list keeps the declared column order.
   */
  @Override
  protected SqlOperator visitCreateTableOperator(
      SqlIdentifier tableName,
      String dataTableSpace,
      List<VisitedColumn<ColumnDefinition>> visitedColumns) {
    return SqlOperators.createTable(
        tableName, dataTableSpace,
        visitedColumns.stream().map(visitedColumn -> SqlOperators.column(visitedColumn.getName(),
            visitedColumn.getVisitedDefinition()))
            .collect(Collectors.toList()));
  }

  /**
   * The view's column names are identifiers passed through. Its body is cast to SelectOperator as
   * in visitSubquerySqlExpression.
   */
  @Override
  protected SqlOperator visitCreateViewOperator(SqlIdentifier name, List<SqlIdentifier> columns, SqlOperator visitedSelect) {
    return SqlOperators.createView(name, columns, (SelectOperator) visitedSelect);
  }

  /**
   * The WHERE condition may be null and is forwarded as null.
   */
  @Override
  protected SqlOperator visitDeleteOperator(SqlIdentifier tableName, @Nullable SqlExpression visitedWhere) {
    return SqlOperators.delete(tableName, visitedWhere);
  }

  @Override
  protected SqlOperator visitDropIndexOperator(SqlIdentifier tableName, SqlIdentifier indexName) {
    return SqlOperators.dropIndex(tableName, indexName);
  }

  @Override
  protected SqlOperator visitDropTableOperator(SqlIdentifier tableName) {
    return SqlOperators.dropTable(tableName);
  }

  @Override
  protected SqlOperator visitDropViewOperator(SqlIdentifier viewName) {
    return SqlOperators.dropView(viewName);
  }

  /**
   * Two insert shapes exist. This one takes a list of rebuilt value expressions; the overload
   * below takes a rebuilt select as its data source and casts it to SelectOperator.
   */
  @Override
  protected SqlOperator visitInsertOperator(SqlIdentifier intoTable, List<SqlIdentifier> columns, List<SqlExpression> visitedValues) {
    return SqlOperators.insert(intoTable, columns, visitedValues);
  }

  @Override
  protected SqlOperator visitInsertOperator(SqlIdentifier intoTable, List<SqlIdentifier> columns, SqlOperator visitedDmlTableSource) {
    return SqlOperators.insert(intoTable, columns, (SelectOperator) visitedDmlTableSource);
  }

  @Override
  protected SqlOperator visitRenameOperator(DbObjectType objectType, @Nullable SqlIdentifier parentName, SqlIdentifier oldName, SqlIdentifier newName) {
    return SqlOperators.rename(objectType, parentName, oldName, newName);
  }

  /**
   * Returns the narrower SelectOperator type, which the casts in the subquery, derived-table, view
   * and insert hooks rely on. For example, SELECT DISTINCT a AS x FROM t ORDER BY a DESC LIMIT 10
   * becomes one assign(x, a), one order(a, DESC), distinct true, limit 10 and skip null.
   */
  @Override
  protected SelectOperator visitSelectOperator(
      List<VisitedColumnAssignment<SqlExpression>> visitedSelectList,
      TableSource visitedTableSource,
      @Nullable SqlExpression visitedWhereCondition,
      List<SqlExpression> visitedGroupBy,
      @Nullable SqlExpression visitedHaving,
      List<VisitedOrderItem<SqlExpression>> visitedOrderBy,
      boolean distinct, @Nullable Integer limit, @Nullable Integer skip) {
    // The group-by list is always wrapped by SqlOperators.groupBy, even when empty, so the select
    // factory receives a wrapper rather than null. Order items keep their sort order alongside the
    // rebuilt expression.
    return SqlOperators.select(
        visitedSelectList.stream().map(ca -> SqlOperators.assign(ca.getColumnName(), ca.getVisitedExpression())).collect(Collectors.toList()),
        visitedTableSource, visitedWhereCondition, SqlOperators.groupBy(visitedGroupBy), visitedHaving,
        visitedOrderBy.stream().map(vio -> SqlOperators.order(vio.getVisitedOrderExpression(), vio.getSortOrder())).collect(Collectors.toList()),
        distinct, limit, skip);
  }

  /**
   * The target is cast to TableReference, so only a plain table can be the update target. The
   * optional FROM source and WHERE condition are forwarded as null when absent, and the
   * assignments are rebuilt with assign in their original order.
   */
  @Override
  protected SqlOperator visitUpdateOperator(
      TableSource visitedUpdateTableReference,
      List<VisitedColumnAssignment<SqlExpression>> visitedColumnAssignments,
      @Nullable TableSource visitedTableSource, @Nullable SqlExpression visitedWhere) {
    return SqlOperators.update(
        (TableReference) visitedUpdateTableReference,
        visitedColumnAssignments.stream().map(ca -> SqlOperators.assign(ca.getColumnName(), ca.getVisitedExpression())).collect(Collectors.toList()),
        visitedTableSource, visitedWhere);
  }


}
