/*
 * Converts a tree of SQL model objects into result values chosen by a subclass, dispatching on
 * each node's runtime class. The tree can hold types, expressions, table sources, statements,
 * column definitions and ALTER TABLE actions. Each visit overload tests its argument against an
 * instanceof chain and visits the child nodes first. It then passes the converted children, plus
 * any plain attributes, to one abstract hook per node kind, so a subclass says how to combine
 * results but never how to walk the tree. The overloads call one another: expressions reach
 * operators through subqueries and reach table sources through columns and OIDs, operators reach
 * expressions and sources, and column definitions reach types and expressions. The class itself
 * holds no fields, and an argument whose class no branch recognizes raises
 * UnsupportedEvaluableException carrying that object.
 */
package com._1c.dmf.sqlframework.visitor;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.TableSource;
import com._1c.dmf.sql.expressions.AbsSqlExpression;
import com._1c.dmf.sql.expressions.AndSqlExpression;
import com._1c.dmf.sql.expressions.BinarySqlExpression;
import com._1c.dmf.sql.expressions.BinarySqlOperatorExpression;
import com._1c.dmf.sql.expressions.BitwiseAndSqlExpression;
import com._1c.dmf.sql.expressions.CaseSqlExpression;
import com._1c.dmf.sql.expressions.CastSqlExpression;
import com._1c.dmf.sql.expressions.CeilingSqlExpression;
import com._1c.dmf.sql.expressions.ChecksumSqlExpression;
import com._1c.dmf.sql.expressions.ColumnSqlExpression;
import com._1c.dmf.sql.expressions.ConcatSqlExpression;
import com._1c.dmf.sql.expressions.ConstantSqlExpression;
import com._1c.dmf.sql.expressions.ConvertSqlExpression;
import com._1c.dmf.sql.expressions.CountSqlExpression;
import com._1c.dmf.sql.expressions.CreateUUIDSqlExpression;
import com._1c.dmf.sql.expressions.DataLengthSqlExpression;
import com._1c.dmf.sql.expressions.DateAddSqlExpression;
import com._1c.dmf.sql.expressions.DateDiffSqlExpression;
import com._1c.dmf.sql.expressions.DateTimeFromPartsSqlExpression;
import com._1c.dmf.sql.expressions.DateTimePartSqlExpression;
import com._1c.dmf.sql.expressions.DateTruncSqlExpression;
import com._1c.dmf.sql.expressions.DivideSqlExpression;
import com._1c.dmf.sql.expressions.EqSqlExpression;
import com._1c.dmf.sql.expressions.FormatDateTimeSqlExpression;
import com._1c.dmf.sql.expressions.GtSqlExpression;
import com._1c.dmf.sql.expressions.HashBytesSqlExpression;
import com._1c.dmf.sql.expressions.InSqlExpression;
import com._1c.dmf.sql.expressions.IndexOfSqlExpression;
import com._1c.dmf.sql.expressions.IsNullSqlExpression;
import com._1c.dmf.sql.expressions.LeftPadSqlExpression;
import com._1c.dmf.sql.expressions.LeftShiftSqlExpression;
import com._1c.dmf.sql.expressions.LeftTrimSqlExpression;
import com._1c.dmf.sql.expressions.LengthSqlExpression;
import com._1c.dmf.sql.expressions.LocalDateTimeConstantSqlExpression;
import com._1c.dmf.sql.expressions.Log10SqlExpression;
import com._1c.dmf.sql.expressions.LtSqlExpression;
import com._1c.dmf.sql.expressions.MaxSqlExpression;
import com._1c.dmf.sql.expressions.ModuloSqlExpression;
import com._1c.dmf.sql.expressions.MultiplySqlExpression;
import com._1c.dmf.sql.expressions.NotNullSqlExpression;
import com._1c.dmf.sql.expressions.NotSqlExpression;
import com._1c.dmf.sql.expressions.NvlSqlExpression;
import com._1c.dmf.sql.expressions.OidSqlExpression;
import com._1c.dmf.sql.expressions.OrSqlExpression;
import com._1c.dmf.sql.expressions.ParamSqlExpression;
import com._1c.dmf.sql.expressions.PlusSqlExpression;
import com._1c.dmf.sql.expressions.RawSqlExpression;
import com._1c.dmf.sql.expressions.RegExpMatchSqlExpression;
import com._1c.dmf.sql.expressions.ReplaceSqlExpression;
import com._1c.dmf.sql.expressions.ReplicateSqlExpression;
import com._1c.dmf.sql.expressions.RightTrimSqlExpression;
import com._1c.dmf.sql.expressions.RoundSqlExpression;
import com._1c.dmf.sql.expressions.SignSqlExpression;
import com._1c.dmf.sql.expressions.SqlFunctionSqlExpression;
import com._1c.dmf.sql.expressions.StuffSqlExpression;
import com._1c.dmf.sql.expressions.SubquerySqlExpression;
import com._1c.dmf.sql.expressions.SubstringSqlExpression;
import com._1c.dmf.sql.expressions.SubtractSqlExpression;
import com._1c.dmf.sql.expressions.ToCharSqlExpression;
import com._1c.dmf.sql.expressions.ToDateTimeSqlExpression;
import com._1c.dmf.sql.expressions.ToLowerSqlExpression;
import com._1c.dmf.sql.expressions.ToUpperSqlExpression;
import com._1c.dmf.sql.expressions.TruncateSqlExpression;
import com._1c.dmf.sql.expressions.UnarySqlExpression;
import com._1c.dmf.sql.expressions.UnicodeSqlExpression;
import com._1c.dmf.sql.expressions.XorSqlExpression;
import com._1c.dmf.sql.operators.AlterTableOperator;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sql.operators.CreateIndexOperator;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com._1c.dmf.sql.operators.CreateViewOperator;
import com._1c.dmf.sql.operators.DeleteOperator;
import com._1c.dmf.sql.operators.DropIndexOperator;
import com._1c.dmf.sql.operators.DropTableOperator;
import com._1c.dmf.sql.operators.DropViewOperator;
import com._1c.dmf.sql.operators.Dual;
import com._1c.dmf.sql.operators.InsertOperator;
import com._1c.dmf.sql.operators.JoinedTable;
import com._1c.dmf.sql.operators.MultiTableSource;
import com._1c.dmf.sql.operators.RenameOperator;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.SelectTableSource;
import com._1c.dmf.sql.operators.SortOrder;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.operators.UpdateOperator;
import com._1c.dmf.sql.types.BinaryDataSqlType;
import com._1c.dmf.sql.types.IntegerSqlType;
import com._1c.dmf.sql.types.StringSqlType;
import com._1c.dmf.sql.types.mssql.BigIntegerMsSqlType;
import com._1c.dmf.sql.types.mssql.BinaryMsSqlType;
import com._1c.dmf.sql.types.mssql.CharMsSqlType;
import com._1c.dmf.sql.types.mssql.Datetime2MsSqlType;
import com._1c.dmf.sql.types.mssql.DatetimeMsSqlType;
import com._1c.dmf.sql.types.mssql.IdentityMsSqlType;
import com._1c.dmf.sql.types.mssql.ImageMsSqlType;
import com._1c.dmf.sql.types.mssql.IntegerMsSqlType;
import com._1c.dmf.sql.types.mssql.NCharMsSqlType;
import com._1c.dmf.sql.types.mssql.NTextMsSqlType;
import com._1c.dmf.sql.types.mssql.NVarcharMsSqlType;
import com._1c.dmf.sql.types.mssql.NumericMsSqlType;
import com._1c.dmf.sql.types.mssql.SmallIntegerMsSqlType;
import com._1c.dmf.sql.types.mssql.TimestampMsSqlType;
import com._1c.dmf.sql.types.mssql.VarbinaryMsSqlType;
import com._1c.dmf.sql.types.mssql.VarcharMsSqlType;
import com._1c.dmf.sql.types.postgresql.BigIntegerPostgresqlType;
import com._1c.dmf.sql.types.postgresql.BitPostgresqlType;
import com._1c.dmf.sql.types.postgresql.BooleanPostgresqlType;
import com._1c.dmf.sql.types.postgresql.ByteAPostgresqlType;
import com._1c.dmf.sql.types.postgresql.Int4PostgresqlType;
import com._1c.dmf.sql.types.postgresql.MCharPostgresqlType;
import com._1c.dmf.sql.types.postgresql.MVarcharPostgresqlType;
import com._1c.dmf.sql.types.postgresql.NumericPostgresqlType;
import com._1c.dmf.sql.types.postgresql.RealPostgresqlType;
import com._1c.dmf.sql.types.postgresql.Serial4PostgresqlType;
import com._1c.dmf.sql.types.postgresql.TextPostgresqlType;
import com._1c.dmf.sql.types.postgresql.TimestampPostgresqlType;
import com._1c.dmf.sqlframework.IDatabaseIntrospection;

import java.time.LocalDateTime;
import java.time.temporal.ChronoField;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * Implementation of Visitor pattern for {@link com._1c.dmf.sql.SqlType},
 * {@link com._1c.dmf.sql.SqlExpression} and
 * {@link com._1c.dmf.sql.SqlOperator} and other related classes
 * 
 * @param <ST>
 *            Result of the visitor for SQL types
 * @param <E>
 *            Result of the visitor for SQL expressions
 * @param <O>
 *            Result of the visitor for SQL operators
 * @param <TS>
 *            Result of the visitor for table sources
 * @param <CD>
 *            Result of the visitor for column definition
 * @param <ATA>
 *            Result of the visitor for alter table action
 */
public abstract class AbstractSqlVisitor<ST, E, O, TS, CD, ATA>
{
	/**
	 * Maps a type object to ST by testing classes in a fixed order, and the first branch that
	 * matches wins. An object that is an instance of two listed classes therefore goes only to the
	 * earlier one, and a new branch placed after one of its supertypes would never run. Types with
	 * attributes pass only the values they store (length, precision and scale, bit count, storage
	 * flag) to their hook, never the object itself.
	 */
	@Nullable
	public ST visit(@Nullable SqlType sqlType)
	{
		// Null is not an error here. It goes to visitNullType, whose @Nullable result lets a
		// subclass render an absent type as nothing, for example the missing type of a
		// ConstantSqlExpression.
		if (sqlType == null) {
			return visitNullType();
		} else if (sqlType instanceof BinaryDataSqlType) {
			return visitBinaryDataSqlType();
		} else if (sqlType instanceof IntegerSqlType) {
			return visitIntegerSqlType();
		} else if (sqlType instanceof StringSqlType) {
			return visitStringSqlType();
		} else if (sqlType instanceof BigIntegerMsSqlType) {
			return visitBigIntegerMsSqlType();
		} else if (sqlType instanceof BinaryMsSqlType) {
			// Only the stored length is forwarded, so a binary type of length 16 reaches the
			// subclass as visitBinaryMsSqlType(16).
			return visitBinaryMsSqlType(((BinaryMsSqlType) sqlType).getLength());
		} else if (sqlType instanceof CharMsSqlType) {
			return visitCharMsSqlType(((CharMsSqlType) sqlType).getLength());
		} else if (sqlType instanceof DatetimeMsSqlType) {
			return visitDatetimeMsSqlType();
		} else if (sqlType instanceof Datetime2MsSqlType) {
			// The hook receives the fractional seconds precision alone, as an int, and decides how
			// to render it.
			return visitDatetime2MsSqlType(((Datetime2MsSqlType) sqlType).getFractionalSecondsPrecision());
		} else if (sqlType instanceof IdentityMsSqlType) {
			return visitIdentityMsSqlType();
		} else if (sqlType instanceof ImageMsSqlType) {
			return visitImageMsSqlType();
		} else if (sqlType instanceof NCharMsSqlType) {
			return visitNCharMsSqlType(((NCharMsSqlType) sqlType).getLength());
		} else if (sqlType instanceof NTextMsSqlType) {
			return visitNTextMsSqlType();
		} else if (sqlType instanceof NVarcharMsSqlType) {
			return visitNVarcharMsSqlType(((NVarcharMsSqlType) sqlType).getLength());
		} else if (sqlType instanceof NumericMsSqlType) {
			// Precision and scale are read from the same object and passed in that order, so a
			// NUMERIC(10,2) type arrives as visitNumericMsSqlType(10, 2). Swapping the two
			// arguments would silently describe a different type.
			return visitNumericMsSqlType(((NumericMsSqlType) sqlType).getPrecision(),
					((NumericMsSqlType) sqlType).getScale());
		} else if (sqlType instanceof SmallIntegerMsSqlType) {
			return visitSmallIntegerMsSqlType();
		} else if (sqlType instanceof IntegerMsSqlType) {
			return visitIntegerMsSqlType();
		} else if (sqlType instanceof TimestampMsSqlType) {
			return visitTimestampMsSqlType();
		} else if (sqlType instanceof VarbinaryMsSqlType) {
			return visitVarbinaryMsSqlType(((VarbinaryMsSqlType) sqlType).getLength());
		} else if (sqlType instanceof VarcharMsSqlType) {
			return visitVarcharMsSqlType(((VarcharMsSqlType) sqlType).getLength());
		} else if (sqlType instanceof BigIntegerPostgresqlType) {
			return visitBigIntegerPostgresqlType();
		} else if (sqlType instanceof BitPostgresqlType) {
			return visitBitPostgresqlType(((BitPostgresqlType) sqlType).getBitCount());
		} else if (sqlType instanceof BooleanPostgresqlType) {
			return visitBooleanPostgresqlType();
		} else if (sqlType instanceof ByteAPostgresqlType) {
			// The storage flag is passed unchanged; what plain storage means for the output is
			// decided entirely by the hook.
			return visitByteAPostgresqlType(((ByteAPostgresqlType) sqlType).isPlainStorage());
		} else if (sqlType instanceof Int4PostgresqlType) {
			return visitInt4PostgresqlType();
		} else if (sqlType instanceof MCharPostgresqlType) {
			return visitMCharPostgresqlType(((MCharPostgresqlType) sqlType).getLength());
		} else if (sqlType instanceof MVarcharPostgresqlType) {
			// The receiving hook declares its length as a nullable Integer, so a subclass must
			// handle a missing length as well as a number.
			return visitMVarcharPostgresqlType(((MVarcharPostgresqlType) sqlType).getLength());
		} else if (sqlType instanceof NumericPostgresqlType) {
			// Same precision-then-scale order as the MS SQL numeric branch above, so NUMERIC(18,4)
			// arrives as visitNumericPostgresqlType(18, 4).
			return visitNumericPostgresqlType(((NumericPostgresqlType) sqlType).getPrecision(),
					((NumericPostgresqlType) sqlType).getScale());
		} else if (sqlType instanceof RealPostgresqlType) {
			return visitRealPostgresqlType();
		} else if (sqlType instanceof Serial4PostgresqlType) {
			return visitSerial4PostgresqlType();
		} else if (sqlType instanceof TextPostgresqlType) {
			return visitTextPostgresqlType();
		} else if (sqlType instanceof TimestampPostgresqlType) {
			return visitTimestampPostgresqlType();
		} else if (sqlType instanceof IDatabaseIntrospection.UnknownSqlType) {
			return visitUnknownSqlType();
		} else {
			// Any other non-null type ends here. The exception carries the argument itself and a
			// message built from both this visitor's class and the argument's class, which
			// identifies the visitor and the case it could not handle.
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.unsupported_evaluable(getClass(), sqlType.getClass()),
					sqlType);
		}
	}

	/**
	 * Converts an expression bottom-up: a composite branch first visits its children through the
	 * matching overload, then calls the hook with the converted children. A hook therefore never
	 * sees an unconverted child; raw attributes such as date parts, styles, formats, names and
	 * literal values are the exceptions. Java evaluates arguments left to right, which fixes the
	 * order of child visits, for example start date before end date. A subclass that keeps state
	 * across visits sees the children in that order.
	 */
	public E visit(@Nullable SqlExpression sqlExpression)
	{
		// Null is a normal input, because optional children are visited without a null check.
		// Examples are a CASE input or ELSE, a WHERE or HAVING, and a column default.
		// visitNullExpression decides what an absent expression becomes.
		if (sqlExpression == null) {
			return visitNullExpression();
		} else if (sqlExpression instanceof UnarySqlExpression) {
			// The unary, binary and binary-operator families are tested before the concrete
			// classes, and each has its own protected dispatcher. The dispatcher visits the
			// operands once and then picks the hook by subclass, so overriding one dispatcher
			// changes the handling of its whole family.
			return visitUnarySqlExpression((UnarySqlExpression) sqlExpression);
		} else if (sqlExpression instanceof BinarySqlExpression) {
			return visitBinarySqlExpression((BinarySqlExpression) sqlExpression);
		} else if (sqlExpression instanceof BinarySqlOperatorExpression) {
			return visitBinarySqlOperatorExpression((BinarySqlOperatorExpression) sqlExpression);
		} else if (sqlExpression instanceof CaseSqlExpression) {
			CaseSqlExpression caseSqlExpression = (CaseSqlExpression) sqlExpression;
			// Children are visited in this order: the input, then each WHEN condition followed by
			// its result in list order, then ELSE. Each condition/result pair is wrapped in
			// VisitedWhen, so the hook receives results already paired. A CASE without an input
			// expression, or without an ELSE, passes visitNullExpression's result in that slot.
			return visitCaseSqlExpression(
					visit(caseSqlExpression.getInputExpression()),
					caseSqlExpression.getWhens().stream()
							.map(w -> new VisitedWhen<>(visit(w.getBooleanExpression()), visit(w.getResultExpression())))
							.collect(Collectors.toList()),
					visit(caseSqlExpression.getElseResultExpression()));
		} else if (sqlExpression instanceof CastSqlExpression) {
			CastSqlExpression castSqlExpression = (CastSqlExpression) sqlExpression;
			// The target type goes through the type overload, so a CAST to NVARCHAR(50) reaches
			// the hook as whatever visitNVarcharMsSqlType(50) returned.
			return visitCastSqlExpression(visit(castSqlExpression.getExpression()),
					visit(castSqlExpression.getDataType()));
		} else if (sqlExpression instanceof ColumnSqlExpression) {
			ColumnSqlExpression columnSqlExpression = (ColumnSqlExpression) sqlExpression;
			// The owning table source is visited through the table-source overload, so a column
			// with no source receives visitNullTableSource's result. The column name is passed
			// unvisited.
			return visitColumnSqlExpression(visit(columnSqlExpression.getTableSource()), columnSqlExpression.getName());
		} else if (sqlExpression instanceof ConstantSqlExpression) {
			ConstantSqlExpression constantSqlExpression = (ConstantSqlExpression) sqlExpression;
			// Only the type is visited, and a null type becomes visitNullType's result. The value
			// object is handed to the hook untouched, whatever its Java class.
			return visitConstantSqlExpression(visit(constantSqlExpression.getType()), constantSqlExpression.getValue());
		} else if (sqlExpression instanceof ConvertSqlExpression) {
			ConvertSqlExpression convertSqlExpression = (ConvertSqlExpression) sqlExpression;
			// Besides the converted expression and target type, the null-if-error flag and the
			// optional style number are forwarded raw. Their meaning is left to the hook.
			return visitConvertSqlExpression(convertSqlExpression.isNullIfError(),
					visit(convertSqlExpression.getExpression()), visit(convertSqlExpression.getDataType()),
					convertSqlExpression.getStyle());
		} else if (sqlExpression instanceof CountSqlExpression) {
			// COUNT and the UUID generator below carry no child here, so nothing is visited before
			// their hooks run.
			return visitCountSqlExpression();
		} else if (sqlExpression instanceof CreateUUIDSqlExpression) {
			return visitCreateUUIDSqlExpression();
		} else if (sqlExpression instanceof DateAddSqlExpression) {
			DateAddSqlExpression dateAddSqlExpression = (DateAddSqlExpression) sqlExpression;
			// The part is a ChronoField passed as is, while the amount and the date are both
			// expressions. The amount is visited before the date.
			return visitDateAddSqlExpression(dateAddSqlExpression.getPart(), visit(dateAddSqlExpression.getNumber()),
					visit(dateAddSqlExpression.getDate()));
		} else if (sqlExpression instanceof DateDiffSqlExpression) {
			DateDiffSqlExpression dateDiffSqlExpression = (DateDiffSqlExpression) sqlExpression;
			// Start date is visited before end date, matching the hook's parameter order; the
			// ChronoField part is passed raw.
			return visitDateDiffSqlExpression(dateDiffSqlExpression.getPart(),
					visit(dateDiffSqlExpression.getStartDate()), visit(dateDiffSqlExpression.getEndDate()));
		} else if (sqlExpression instanceof DateTruncSqlExpression) {
			DateTruncSqlExpression dateTruncSqlExpression = (DateTruncSqlExpression) sqlExpression;
			// The truncation precision is a ChronoField forwarded unchanged; only the expression
			// being truncated is visited.
			return visitDateTruncSqlExpression(dateTruncSqlExpression.getPrecision(),
					visit(dateTruncSqlExpression.getExpression()));
		} else if (sqlExpression instanceof DateTimeFromPartsSqlExpression) {
			DateTimeFromPartsSqlExpression dtfp = (DateTimeFromPartsSqlExpression) sqlExpression;
			// All seven components are expressions, visited in the order year, month, day, hours,
			// minutes, seconds, milliseconds, which is also the hook's parameter order. A
			// component that is null becomes visitNullExpression's result.
			return visitDateTimeFromPartsSqlExpression(visit(dtfp.getYear()), visit(dtfp.getMonth()),
					visit(dtfp.getDay()), visit(dtfp.getHours()), visit(dtfp.getMinutes()),
					visit(dtfp.getSeconds()),
					visit(dtfp.getMilliseconds()));
		} else if (sqlExpression instanceof DateTimePartSqlExpression) {
			DateTimePartSqlExpression dtp = (DateTimePartSqlExpression) sqlExpression;
			// The extracted part is a raw ChronoField; only the date-time expression it is taken
			// from is converted.
			return visitDateTimePartSqlExpression(dtp.getPart(), visit(dtp.getExpression()));
		} else if (sqlExpression instanceof FormatDateTimeSqlExpression) {
			FormatDateTimeSqlExpression formatDateTimeSqlExpression = (FormatDateTimeSqlExpression) sqlExpression;
			// The optional style is a nullable Integer passed through; only the date-time
			// expression is visited.
			return visitFormatDateTimeSqlExpression(visit(formatDateTimeSqlExpression.getDateTimeExpression()),
					formatDateTimeSqlExpression.getStyle());
		} else if (sqlExpression instanceof HashBytesSqlExpression) {
			HashBytesSqlExpression hb = (HashBytesSqlExpression) sqlExpression;
			// The HashBytesSqlExpression.Algorithm value is forwarded as is, and only the hashed
			// expression is visited.
			return visitHashBytesSqlExpression(hb.getAlgorithm(), visit(hb.getExpression()));
		} else if (sqlExpression instanceof InSqlExpression) {
			InSqlExpression inSqlExpression = (InSqlExpression) sqlExpression;
			// The test expression is visited first, then the candidate list in order. The results
			// are gathered into a LinkedHashSet, which keeps first-seen order but drops any result
			// equal to an earlier one. If the candidates convert to the strings "1", "2" and "1",
			// the hook receives a set of two elements, "1" then "2".
			return visitInSqlExpression(
					visit(inSqlExpression.getTestExpression()),
					inSqlExpression.getExpressions().stream().map(this::visit).collect(Collectors.toCollection(LinkedHashSet::new)));
		} else if (sqlExpression instanceof IndexOfSqlExpression) {
			IndexOfSqlExpression indexOfSqlExpression = (IndexOfSqlExpression) sqlExpression;
			return visitIndexOfSqlExpression(visit(indexOfSqlExpression.getString()),
					visit(indexOfSqlExpression.getSubString()));
		} else if (sqlExpression instanceof LeftPadSqlExpression) {
			LeftPadSqlExpression leftPadSqlExpression = (LeftPadSqlExpression) sqlExpression;
			return visitLeftPadSqlExpression(visit(leftPadSqlExpression.getString()),
					visit(leftPadSqlExpression.getLength()), visit(leftPadSqlExpression.getFill()));
		} else if (sqlExpression instanceof LocalDateTimeConstantSqlExpression) {
			// The LocalDateTime value is handed to the hook directly; there is no child to visit.
			return visitLocalDateTimeConstantSqlExpression(
					((LocalDateTimeConstantSqlExpression) sqlExpression).getValue());
		} else if (sqlExpression instanceof OidSqlExpression) {
			// The table reference is visited as a table source, so this hook receives a TS value
			// rather than an E.
			return visitOidSqlExpression(visit(((OidSqlExpression) sqlExpression).getTableReference()));
		} else if (sqlExpression instanceof ParamSqlExpression) {
			// The parameter name and, in the next branch, the raw SQL text are forwarded exactly
			// as stored, without any conversion.
			return visitParamSqlExpression(((ParamSqlExpression) sqlExpression).getParamName());
		} else if (sqlExpression instanceof RawSqlExpression) {
			return visitRawSqlExpression(((RawSqlExpression) sqlExpression).getRawSql());
		} else if (sqlExpression instanceof RegExpMatchSqlExpression) {
			RegExpMatchSqlExpression regExpMatchSqlExpression = (RegExpMatchSqlExpression) sqlExpression;
			// The regular expression stays a plain String, while the matched expression is
			// converted.
			return visitRegExpMatchSqlExpression(visit(regExpMatchSqlExpression.getExpression()),
					regExpMatchSqlExpression.getRegExp());
		} else if (sqlExpression instanceof ReplaceSqlExpression) {
			ReplaceSqlExpression replaceSqlExpression = (ReplaceSqlExpression) sqlExpression;
			return visitReplaceSqlExpression(visit(replaceSqlExpression.getString()),
					visit(replaceSqlExpression.getPattern()), visit(replaceSqlExpression.getStringToReplace()));
		} else if (sqlExpression instanceof SqlFunctionSqlExpression) {
			SqlFunctionSqlExpression sqlFunction = (SqlFunctionSqlExpression) sqlExpression;
			// Arguments are collected into a List, so unlike the IN branch above they keep both
			// their order and their duplicates.
			return visitSqlFunctionSqlExpression(sqlFunction.getFunctionName(), sqlFunction.getArguments().stream()
					.map(this::visit).collect(Collectors.toList()));
		} else if (sqlExpression instanceof StuffSqlExpression) {
			StuffSqlExpression stuffSqlExpression = (StuffSqlExpression) sqlExpression;
			// Start and length are plain ints on this node, not expressions, so they arrive as
			// numbers. Only the source string and the replacement are visited, in that order.
			return visitStuffSqlExpression(visit(stuffSqlExpression.getString()), stuffSqlExpression.getStart(),
					stuffSqlExpression.getLength(), visit(stuffSqlExpression.getToReplace()));
		} else if (sqlExpression instanceof SubquerySqlExpression) {
			// The subquery is an operator, so it goes through the operator overload and the hook
			// receives O. This is how expression and operator conversion recurse into each other.
			return visitSubquerySqlExpression(visit(((SubquerySqlExpression) sqlExpression).getSubquery()));
		} else if (sqlExpression instanceof SubstringSqlExpression) {
			SubstringSqlExpression ss = (SubstringSqlExpression) sqlExpression;
			// Unlike STUFF, start and length are expressions here and are visited, in the order
			// expression, start, length.
			return visitSubstringSqlExpression(visit(ss.getExpression()), visit(ss.getStart()), visit(ss.getLength()));
		} else if (sqlExpression instanceof ToCharSqlExpression) {
			ToCharSqlExpression toCharSqlExpression = (ToCharSqlExpression) sqlExpression;
			// The format string is passed unconverted; the ToDateTimeSqlExpression branch below
			// treats its format the same way.
			return visitToCharSqlExpression(visit(toCharSqlExpression.getExpression()),
					toCharSqlExpression.getFormat());
		} else if (sqlExpression instanceof ToDateTimeSqlExpression) {
			ToDateTimeSqlExpression toDateTimeSqlExpression = (ToDateTimeSqlExpression) sqlExpression;
			return visitToDateTimeSqlExpression(visit(toDateTimeSqlExpression.getExpression()),
					toDateTimeSqlExpression.getFormat());
		} else if (sqlExpression instanceof IDatabaseIntrospection.UnknownDefaultValue) {
			// IDatabaseIntrospection.UnknownDefaultValue is accepted explicitly, so such a marker
			// gets its own hook instead of reaching the exception below.
			return visitUnknownDefaultValue();
		} else {
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.unsupported_evaluable(getClass(), sqlExpression.getClass()),
					sqlExpression);
		}
	}

	/**
	 * Converts a FROM-side source. There are branches for null, Dual, a plain table reference, a
	 * join, a comma list and a derived table. Joins and derived tables recurse into the expression
	 * and operator overloads.
	 */
	public TS visit(@Nullable TableSource tableSource)
	{
		if (tableSource == null) {
			return visitNullTableSource();
		} else if (tableSource instanceof Dual) {
			return visitDual();
		} else if (tableSource instanceof TableReference) {
			TableReference tableReference = (TableReference) tableSource;
			// A table reference is a leaf. Its UUID, its schema name (which the hook declares
			// nullable) and its table name go to the hook without any visiting.
			return visitTableReference(
					tableReference.getTableSourceId(),
					tableReference.getSchemaName(),
					tableReference.getTableName());
		} else if (tableSource instanceof JoinedTable) {
			JoinedTable joinedTable = (JoinedTable) tableSource;
			// The left source, the right source and then the join condition are visited in that
			// order. The join type is passed raw, and nested joins recurse through this same
			// overload.
			return visitJoinedTable(visit(joinedTable.getLeftSource()), joinedTable.getJoinType(),
					visit(joinedTable.getRightSource()), visit(joinedTable.getJoinCondition()));
		} else if (tableSource instanceof MultiTableSource) {
			// Each member source is converted in list order into a List, so the hook sees the
			// sources exactly as stored.
			return visitMultiTableSource(
					((MultiTableSource) tableSource).getTableSources().stream()
							.map(this::visit).collect(Collectors.toList()));
		} else if (tableSource instanceof SelectTableSource) {
			SelectTableSource selectTableSource = (SelectTableSource) tableSource;
			// The derived table keeps its UUID raw, while its SELECT is converted through the
			// operator overload into O.
			return visitSelectTableSource(selectTableSource.getTableSourceId(), visit(selectTableSource.getSelect()));
		} else {
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.unsupported_evaluable(getClass(), tableSource.getClass()),
					tableSource);
		}
	}

	/**
	 * Converts a statement. The DDL branches mostly forward names, flags and tablespaces
	 * unvisited, while the DML and SELECT branches visit their expressions, sources and
	 * subqueries.
	 */
	public O visit(@Nullable SqlOperator sqlOperator)
	{
		if (sqlOperator instanceof AlterTableOperator) {
			AlterTableOperator alterTableOperator = (AlterTableOperator) sqlOperator;
			// Each action is converted through the protected action overload in list order, so the
			// hook receives one ATA per action beside the raw table name.
			return visitAlterTableOperator(alterTableOperator.getTableName(),
					alterTableOperator.getActions().stream().map(this::visit).collect(Collectors.toList()));
		} else if (sqlOperator instanceof CreateIndexOperator) {
			CreateIndexOperator createIndexOperator = (CreateIndexOperator) sqlOperator;
			// Nothing is visited here. The hook receives the index and table names, the unique,
			// clustered and drop-existing flags, key columns as a List, non-key columns as a
			// Collection, and the tablespace name.
			return visitCreateIndexOperator(createIndexOperator.getIndexName(), createIndexOperator.getTableName(),
					createIndexOperator.isUnique(), createIndexOperator.isClustered(),
					createIndexOperator.getColumnNames(), createIndexOperator.getNonKeyColumnNames(),
					createIndexOperator.isDropExisting(), createIndexOperator.getIndexTableSpace());
		} else if (sqlOperator instanceof CreateTableOperator) {
			CreateTableOperator createTableOperator = (CreateTableOperator) sqlOperator;
			// Each column definition goes through the column-definition overload and is paired
			// with its name in a VisitedColumn, keeping the stored column order.
			return visitCreateTableOperator(
					createTableOperator.getTableName(),
					createTableOperator.getDataTableSpace(),
					createTableOperator.getColumns().stream()
							.map(column -> new VisitedColumn<>(column.getName(), visit(column.getDefinition())))
							.collect(Collectors.toList()));
		} else if (sqlOperator instanceof CreateViewOperator) {
			CreateViewOperator createViewOperator = (CreateViewOperator) sqlOperator;
			// The view's column list is forwarded raw, while its SELECT is converted through the
			// operator overload.
			return visitCreateViewOperator(createViewOperator.getName(), createViewOperator.getColumns(),
					visit(createViewOperator.getSelectStatement()));
		} else if (sqlOperator instanceof DeleteOperator) {
			DeleteOperator deleteOperator = (DeleteOperator) sqlOperator;
			// The table name is raw. The WHERE is always visited, so a DELETE without a condition
			// passes visitNullExpression's result, which the hook accepts as nullable.
			return visitDeleteOperator(deleteOperator.getTable(), visit(deleteOperator.getWhere()));
		} else if (sqlOperator instanceof DropIndexOperator) {
			DropIndexOperator dropIndexOperator = (DropIndexOperator) sqlOperator;
			return visitDropIndexOperator(dropIndexOperator.getTableName(), dropIndexOperator.getIndexName());
		} else if (sqlOperator instanceof DropTableOperator) {
			DropTableOperator dropTableOperator = (DropTableOperator) sqlOperator;
			return visitDropTableOperator(dropTableOperator.getTableName());
		} else if (sqlOperator instanceof DropViewOperator) {
			DropViewOperator dropViewOperator = (DropViewOperator) sqlOperator;
			return visitDropViewOperator(dropViewOperator.getViewName());
		} else if (sqlOperator instanceof InsertOperator) {
			InsertOperator insertOperator = (InsertOperator) sqlOperator;
			// getValues() chooses between the two hook overloads. A non-null values list is
			// converted in order and the List overload runs; otherwise the DML table source is
			// visited through the operator overload and the O overload runs. An empty but non-null
			// list still takes the first path and yields an empty list.
			return insertOperator.getValues() != null ?
					visitInsertOperator(insertOperator.getIntoTable(), insertOperator.getColumns(),
							insertOperator.getValues().stream()
									.map(this::visit)
									.collect(Collectors.toList())) :
					visitInsertOperator(insertOperator.getIntoTable(), insertOperator.getColumns(),
							visit(insertOperator.getDmlTableSource()));
		} else if (sqlOperator instanceof RenameOperator) {
			RenameOperator renameOperator = (RenameOperator) sqlOperator;
			// All four rename arguments, including the DbObjectType and the nullable parent name,
			// are forwarded without visiting.
			return visitRenameOperator(renameOperator.getObjectType(), renameOperator.getParentName(),
					renameOperator.getOldName(), renameOperator.getNewName());
		} else if (sqlOperator instanceof SelectOperator) {
			SelectOperator selectOperator = (SelectOperator) sqlOperator;
			// Clauses are visited in this order: select list, FROM source, WHERE, GROUP BY,
			// HAVING, ORDER BY. Each select item keeps its column name beside its converted
			// expression, and each ORDER BY item keeps its SortOrder. DISTINCT, limit and skip
			// pass unconverted; limit and skip are nullable Integers in the hook, so absence
			// arrives as null rather than zero.
			return visitSelectOperator(
					selectOperator.getSelectList().stream()
							.map(ca -> new VisitedColumnAssignment<>(ca.getColumnName(), visit(ca.getExpression())))
							.collect(Collectors.toList()),
					visit(selectOperator.getTableSource()),
					visit(selectOperator.getWhereCondition()),
					selectOperator.getGroupBy().stream().map(this::visit).collect(Collectors.toList()),
					visit(selectOperator.getHaving()),
					selectOperator.getOrderBy().stream()
							.map(oi -> new VisitedOrderItem<>(visit(oi.getOrderExpression()), oi.getSortOrder()))
							.collect(Collectors.toList()),
					selectOperator.isDistinct(),
					selectOperator.getLimit(),
					selectOperator.getSkip());
		} else if (sqlOperator instanceof UpdateOperator) {
			UpdateOperator updateOperator = (UpdateOperator) sqlOperator;
			// The update target is visited as a table source first, then the SET assignments in
			// order, then the optional FROM source, then the WHERE. Absent parts become the null
			// hooks' results.
			return visitUpdateOperator(
					visit(updateOperator.getUpdateTableReference()),
					updateOperator.getColumnAssignments().stream()
							.map(ca -> new VisitedColumnAssignment<>(ca.getColumnName(), visit(ca.getExpression())))
							.collect(Collectors.toList()),
					visit(updateOperator.getTableSource()),
					visit(updateOperator.getWhere()));
		} else {
			// Any other statement class ends here, with a message naming this visitor's class and
			// the statement's class.
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.unsupported_evaluable(getClass(), sqlOperator.getClass()),
					sqlOperator);
		}
	}

	/**
	 * The operand is visited before the subclass test. Even an unrecognized unary class therefore
	 * has its operand converted, with any side effects in the subclass, before the exception is
	 * thrown. Every recognized case passes just the single converted operand to its hook.
	 */
	protected E visitUnarySqlExpression(UnarySqlExpression sqlExpression)
	{
		E operand = visit(sqlExpression.getOperand());

		if (sqlExpression instanceof AbsSqlExpression) {
			return visitAbsSqlExpression(operand);
		} else if (sqlExpression instanceof CeilingSqlExpression) {
			return visitCeilingSqlExpression(operand);
		} else if (sqlExpression instanceof ChecksumSqlExpression) {
			return visitChecksumSqlExpression(operand);
		} else if (sqlExpression instanceof DataLengthSqlExpression) {
			return visitDataLengthSqlExpression(operand);
		} else if (sqlExpression instanceof IsNullSqlExpression) {
			return visitIsNullSqlExpression(operand);
		} else if (sqlExpression instanceof LeftTrimSqlExpression) {
			return visitLeftTrimSqlExpression(operand);
		} else if (sqlExpression instanceof LengthSqlExpression) {
			return visitLengthSqlExpression(operand);
		} else if (sqlExpression instanceof Log10SqlExpression) {
			return visitLog10SqlExpression(operand);
		} else if (sqlExpression instanceof MaxSqlExpression) {
			return visitMaxSqlExpression(operand);
		} else if (sqlExpression instanceof NotNullSqlExpression) {
			return visitNotNullSqlExpression(operand);
		} else if (sqlExpression instanceof NotSqlExpression) {
			return visitNotSqlExpression(operand);
		} else if (sqlExpression instanceof RightTrimSqlExpression) {
			return visitRightTrimSqlExpression(operand);
		} else if (sqlExpression instanceof SignSqlExpression) {
			return visitSignSqlExpression(operand);
		} else if (sqlExpression instanceof ToLowerSqlExpression) {
			return visitToLowerSqlExpression(operand);
		} else if (sqlExpression instanceof ToUpperSqlExpression) {
			return visitToUpperSqlExpression(operand);
		} else if (sqlExpression instanceof UnicodeSqlExpression) {
			return visitUnicodeSqlExpression(operand);
		} else {
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.unsupported_evaluable(
							getClass(), sqlExpression.getClass()), sqlExpression);
		}
	}

	protected E visitBinarySqlExpression(BinarySqlExpression sqlExpression)
	{
		// Both operands are converted before dispatch, first then second, so a rejected subclass
		// has already visited its operands.
		E first = visit(sqlExpression.getFirst());
		E second = visit(sqlExpression.getSecond());

		if (sqlExpression instanceof NvlSqlExpression) {
			return visitNvlSqlExpression(first, second);
		} else if (sqlExpression instanceof ReplicateSqlExpression) {
			return visitReplicateSqlExpression(first, second);
		} else if (sqlExpression instanceof RoundSqlExpression) {
			return visitRoundSqlExpression(first, second);
		} else if (sqlExpression instanceof TruncateSqlExpression) {
			return visitTruncateSqlExpression(first, second);
		} else {
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.unsupported_evaluable(
							getClass(), sqlExpression.getClass()), sqlExpression);
		}
	}

	protected E visitBinarySqlOperatorExpression(BinarySqlOperatorExpression sqlExpression)
	{
		// Left is visited before right, and both happen before the subclass test. Each recognized
		// operator receives the pair in that order.
		E left = visit(sqlExpression.getLeft());
		E right = visit(sqlExpression.getRight());

		if (sqlExpression instanceof AndSqlExpression) {
			return visitAndSqlExpression(left, right);
		} else if (sqlExpression instanceof BitwiseAndSqlExpression) {
			return visitBitwiseAndSqlExpression(left, right);
		} else if (sqlExpression instanceof ConcatSqlExpression) {
			return visitConcatSqlExpression(left, right);
		} else if (sqlExpression instanceof DivideSqlExpression) {
			return visitDivideSqlExpression(left, right);
		} else if (sqlExpression instanceof EqSqlExpression) {
			return visitEqSqlExpression(left, right);
		} else if (sqlExpression instanceof GtSqlExpression) {
			return visitGtSqlExpression(left, right);
		} else if (sqlExpression instanceof LeftShiftSqlExpression) {
			return visitLeftShiftSqlExpression(left, right);
		} else if (sqlExpression instanceof LtSqlExpression) {
			return visitLtSqlExpression(left, right);
		} else if (sqlExpression instanceof ModuloSqlExpression) {
			return visitModuloSqlExpression(left, right);
		} else if (sqlExpression instanceof MultiplySqlExpression) {
			return visitMultiplySqlExpression(left, right);
		} else if (sqlExpression instanceof OrSqlExpression) {
			return visitOrSqlExpression(left, right);
		} else if (sqlExpression instanceof PlusSqlExpression) {
			return visitPlusSqlExpression(left, right);
		} else if (sqlExpression instanceof SubtractSqlExpression) {
			return visitSubtractSqlExpression(left, right);
		} else if (sqlExpression instanceof XorSqlExpression) {
			return visitXorSqlExpression(left, right);
		} else {
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.unsupported_evaluable(
							getClass(), sqlExpression.getClass()), sqlExpression);
		}
	}

	public CD visit(ColumnDefinition definition)
	{
		return visitColumnDefinition(visit(definition.getSqlType()), definition.isNullable(),
				definition.isPrimaryKey(), visit(definition.getDefaultExpression()),
				visit(definition.getComputedExpression()));
	}

	protected abstract CD visitColumnDefinition(ST sqlType, boolean nullable, boolean primaryKey,
			@Nullable E defaultExpression, @Nullable E computedExpression);

	/**
	 * Protected, so it is reached through the AlterTableOperator branch or from subclasses.
	 * AddColumn recurses into the column-definition overload, SetColumnType into the type
	 * overload, and SetColumnDefault into the expression overload. The drop and cluster actions
	 * pass only an identifier.
	 */
	protected ATA visit(AlterTableOperator.AlterTableAction action)
	{
		if (action instanceof AlterTableOperator.AddColumn) {
			AlterTableOperator.AddColumn addColumnAction = (AlterTableOperator.AddColumn) action;
			return visitAddColumn(addColumnAction.getColumnName(),
					visit(addColumnAction.getColumnDefinition()));
		} else if (action instanceof AlterTableOperator.ClusterOn) {
			AlterTableOperator.ClusterOn clusterOnAction = (AlterTableOperator.ClusterOn) action;
			return visitClusterOn(clusterOnAction.getIndexName());
		} else if (action instanceof AlterTableOperator.DropColumn) {
			return visitDropColumn(((AlterTableOperator.DropColumn) action).getColumnName());
		} else if (action instanceof AlterTableOperator.DropColumnDefault) {
			return visitDropColumnDefault(((AlterTableOperator.DropColumnDefault) action).getColumnName());
		} else if (action instanceof AlterTableOperator.DropConstraint) {
			return visitDropConstraint(((AlterTableOperator.DropConstraint) action).getConstraintName());
		} else if (action instanceof AlterTableOperator.SetColumnDefault) {
			AlterTableOperator.SetColumnDefault setColumnDefaultAction =
					(AlterTableOperator.SetColumnDefault) action;
			return visitSetColumnDefault(setColumnDefaultAction.getColumnName(),
					visit(setColumnDefaultAction.getColumnExpression()));
		} else if (action instanceof AlterTableOperator.SetColumnType) {
			AlterTableOperator.SetColumnType setColumnTypeAction = (AlterTableOperator.SetColumnType) action;
			return visitSetColumnType(setColumnTypeAction.getColumnName(), visit(setColumnTypeAction.getType()));
		} else {
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.unsupported_evaluable(
							getClass(), action.getClass()), action);
		}
	}

	protected abstract ATA visitAddColumn(SqlIdentifier columnName, CD columnDefinition);

	protected abstract ATA visitClusterOn(SqlIdentifier indexName);

	protected abstract ATA visitDropColumn(SqlIdentifier columnName);

	protected abstract ATA visitDropColumnDefault(SqlIdentifier columnName);

	protected abstract ATA visitDropConstraint(SqlIdentifier constraintName);

	protected abstract ATA visitSetColumnDefault(SqlIdentifier columnName, E expression);

	protected abstract ATA visitSetColumnType(SqlIdentifier columnName, ST type);

	@Nullable
	protected abstract ST visitNullType();

	protected abstract ST visitBinaryDataSqlType();

	protected abstract ST visitIntegerSqlType();

	protected abstract ST visitStringSqlType();

	protected abstract ST visitBigIntegerMsSqlType();

	protected abstract ST visitBinaryMsSqlType(int length);

	protected abstract ST visitCharMsSqlType(int length);

	protected abstract ST visitDatetimeMsSqlType();

	protected abstract ST visitDatetime2MsSqlType(int fractionalSecondsPrecision);

	protected abstract ST visitIdentityMsSqlType();

	protected abstract ST visitImageMsSqlType();

	protected abstract ST visitNCharMsSqlType(int length);

	protected abstract ST visitNTextMsSqlType();

	protected abstract ST visitNVarcharMsSqlType(int length);

	protected abstract ST visitNumericMsSqlType(int precision, int scale);

	protected abstract ST visitSmallIntegerMsSqlType();

	protected abstract ST visitIntegerMsSqlType();

	protected abstract ST visitTimestampMsSqlType();

	protected abstract ST visitVarbinaryMsSqlType(int length);

	protected abstract ST visitVarcharMsSqlType(int length);

	protected abstract ST visitBigIntegerPostgresqlType();

	protected abstract ST visitBitPostgresqlType(int bitCount);

	protected abstract ST visitBooleanPostgresqlType();

	protected abstract ST visitByteAPostgresqlType(boolean plainStorage);

	protected abstract ST visitInt4PostgresqlType();

	protected abstract ST visitMCharPostgresqlType(int length);

	protected abstract ST visitMVarcharPostgresqlType(@Nullable Integer length);

	protected abstract ST visitNumericPostgresqlType(int precision, int scale);

	protected abstract ST visitRealPostgresqlType();

	protected abstract ST visitSerial4PostgresqlType();

	protected abstract ST visitTextPostgresqlType();

	protected abstract ST visitTimestampPostgresqlType();

	protected abstract ST visitUnknownSqlType();

	@Nullable
	protected abstract E visitNullExpression();

	protected abstract E visitAbsSqlExpression(E operand);

	protected abstract E visitAndSqlExpression(E left, E right);

	protected abstract E visitBitwiseAndSqlExpression(E left, E right);

	/**
	 * The input and ELSE parameters receive visitNullExpression's result when the CASE has no
	 * input or no ELSE.
	 */
	protected abstract E visitCaseSqlExpression(@Nullable E inputExpression, List<VisitedWhen<E>> whens,
			@Nullable E elseResultExpression);

	protected abstract E visitCastSqlExpression(E expression, ST dataType);

	protected abstract E visitCeilingSqlExpression(E operand);

	protected abstract E visitChecksumSqlExpression(E operand);

	protected abstract E visitColumnSqlExpression(TS tableSource, SqlIdentifier name);

	protected abstract E visitConcatSqlExpression(E left, E right);

	protected abstract E visitConstantSqlExpression(@Nullable ST type, @Nullable Object value);

	protected abstract E visitConvertSqlExpression(boolean nullIfError, E expression, ST dataType,
			@Nullable Integer style);

	protected abstract E visitCountSqlExpression();

	protected abstract E visitCreateUUIDSqlExpression();

	protected abstract E visitDataLengthSqlExpression(E operand);

	protected abstract E visitDateAddSqlExpression(ChronoField part, E number, E date);

	protected abstract E visitDateDiffSqlExpression(ChronoField part, E startDate, E endDate);

	protected abstract E visitDateTruncSqlExpression(ChronoField precision, E expression);

	protected abstract E visitDateTimeFromPartsSqlExpression(E year, E month, E day,
			E hours, E minutes, E seconds, E milliseconds);

	protected abstract E visitDateTimePartSqlExpression(ChronoField part, E expression);

	protected abstract E visitDivideSqlExpression(E left, E right);

	protected abstract E visitEqSqlExpression(E left, E right);

	protected abstract E visitFormatDateTimeSqlExpression(E dateTimeExpression, @Nullable Integer style);

	protected abstract E visitGtSqlExpression(E left, E right);

	protected abstract E visitHashBytesSqlExpression(HashBytesSqlExpression.Algorithm algorithm, E expression);

	/**
	 * Receives a Set built in first-seen order, so candidates that converted to equal values have
	 * already been merged.
	 */
	protected abstract E visitInSqlExpression(E testExpression, Set<E> expressions);

	protected abstract E visitIndexOfSqlExpression(E string, E subString);

	protected abstract E visitIsNullSqlExpression(E operand);

	protected abstract E visitLeftPadSqlExpression(E string, E length, E fill);

	protected abstract E visitLeftShiftSqlExpression(E left, E right);

	protected abstract E visitLeftTrimSqlExpression(E operand);

	protected abstract E visitLengthSqlExpression(E operand);

	protected abstract E visitLocalDateTimeConstantSqlExpression(LocalDateTime value);

	protected abstract E visitLog10SqlExpression(E operand);

	protected abstract E visitLtSqlExpression(E left, E right);

	protected abstract E visitMaxSqlExpression(E operand);

	protected abstract E visitModuloSqlExpression(E left, E right);

	protected abstract E visitMultiplySqlExpression(E left, E right);

	protected abstract E visitNotNullSqlExpression(E operand);

	protected abstract E visitNotSqlExpression(E operand);

	protected abstract E visitNvlSqlExpression(E first, E second);

	protected abstract E visitOidSqlExpression(TS tableReference);

	protected abstract E visitOrSqlExpression(E left, E right);

	protected abstract E visitParamSqlExpression(SqlIdentifier paramName);

	protected abstract E visitPlusSqlExpression(E left, E right);

	protected abstract E visitRawSqlExpression(String rawSql);

	protected abstract E visitRegExpMatchSqlExpression(E expression, String regExp);

	protected abstract E visitReplaceSqlExpression(E string, E pattern, E stringToReplace);

	protected abstract E visitReplicateSqlExpression(E first, E second);

	protected abstract E visitRightTrimSqlExpression(E operand);

	protected abstract E visitRoundSqlExpression(E first, E second);

	protected abstract E visitSignSqlExpression(E operand);

	protected abstract E visitSqlFunctionSqlExpression(String functionName, List<E> arguments);

	/**
	 * Start and length arrive as plain ints copied from the node, while the source string and
	 * replacement are converted values.
	 */
	protected abstract E visitStuffSqlExpression(E string, int start, int length, E toReplace);

	protected abstract E visitSubquerySqlExpression(O subquery);

	protected abstract E visitSubstringSqlExpression(E expression, E start, E length);

	protected abstract E visitSubtractSqlExpression(E left, E right);

	protected abstract E visitToCharSqlExpression(E expression, String format);

	protected abstract E visitToDateTimeSqlExpression(E expression, String format);

	protected abstract E visitToLowerSqlExpression(E operand);

	protected abstract E visitToUpperSqlExpression(E operand);

	protected abstract E visitTruncateSqlExpression(E first, E second);

	protected abstract E visitUnicodeSqlExpression(E operand);

	protected abstract E visitXorSqlExpression(E left, E right);

	protected abstract E visitUnknownDefaultValue();

	protected abstract TS visitNullTableSource();

	protected abstract TS visitDual();

	protected abstract TS visitTableReference(UUID tableSourceId, @Nullable SqlIdentifier schemaName,
			SqlIdentifier tableName);

	protected abstract TS visitJoinedTable(TS leftSource, JoinedTable.JoinType joinType, TS rightSource,
			E joinCondition);

	protected abstract TS visitMultiTableSource(List<TS> tableSources);

	protected abstract TS visitSelectTableSource(UUID tableSourceId, O select);

	protected abstract O visitAlterTableOperator(SqlIdentifier tableName, List<ATA> actions);

	protected abstract O visitCreateIndexOperator(SqlIdentifier indexName, SqlIdentifier tableName, boolean unique,
			boolean clustered, List<SqlIdentifier> columnNames, Collection<SqlIdentifier> nonKeyColumnNames,
			boolean dropExisting, String indexTableSpace);

	protected abstract O visitCreateTableOperator(SqlIdentifier tableName, String dataTableSpace,
			List<VisitedColumn<CD>> columns);

	protected abstract O visitCreateViewOperator(SqlIdentifier name, List<SqlIdentifier> columns, O selectStatement);

	protected abstract O visitDeleteOperator(SqlIdentifier table, @Nullable E where);

	protected abstract O visitDropIndexOperator(SqlIdentifier tableName, SqlIdentifier indexName);

	protected abstract O visitDropTableOperator(SqlIdentifier tableName);

	protected abstract O visitDropViewOperator(SqlIdentifier viewName);

	/**
	 * The two insert overloads differ only in their last parameter: converted value rows here, a
	 * converted source statement in the next one.
	 */
	protected abstract O visitInsertOperator(SqlIdentifier intoTable, List<SqlIdentifier> columns, List<E> values);

	protected abstract O visitInsertOperator(SqlIdentifier intoTable, List<SqlIdentifier> columns, O dmlTableSource);

	protected abstract O visitRenameOperator(DbObjectType objectType, @Nullable SqlIdentifier parentName,
			SqlIdentifier oldName, SqlIdentifier newName);

	/**
	 * Receives every clause already converted. The WHERE and HAVING slots may be the
	 * null-expression result, and limit and skip may be null.
	 */
	protected abstract O visitSelectOperator(List<VisitedColumnAssignment<E>> selectList, TS tableSource,
			@Nullable E whereCondition, List<E> groupBy, @Nullable E having, List<VisitedOrderItem<E>> orderBy,
			boolean distinct, @Nullable Integer limit, @Nullable Integer skip);

	/**
	 * Its FROM source is marked nullable and receives visitNullTableSource's result when the
	 * UPDATE has no FROM.
	 */
	protected abstract O visitUpdateOperator(TS updateTableReference,
			List<VisitedColumnAssignment<E>> columnAssignments, @Nullable TS tableSource, @Nullable E where);

	/**
	 * Pairs a converted WHEN condition with its converted result. The constructor is private, so
	 * only AbstractSqlVisitor creates these, in the CASE branch, while subclasses can only read
	 * them.
	 */
	protected static class VisitedWhen<E>
	{
		private final E visitedBooleanExpression;
		private final E visitedResultExpression;

		private VisitedWhen(E visitedBooleanExpression, E visitedResultExpression)
		{
			this.visitedBooleanExpression = visitedBooleanExpression;
			this.visitedResultExpression = visitedResultExpression;
		}

		public E getVisitedBooleanExpression()
		{
			return visitedBooleanExpression;
		}

		public E getVisitedResultExpression()
		{
			return visitedResultExpression;
		}
	}

	/**
	 * Used for both SELECT list items and UPDATE SET assignments: the column name stays raw and
	 * only the expression is converted. The public constructor lets subclasses build their own
	 * instances too.
	 */
	protected static class VisitedColumnAssignment<E>
	{
		private final SqlIdentifier columnName;
		private final E visitedExpression;

		public VisitedColumnAssignment(SqlIdentifier columnName, E visitedExpression)
		{
			this.columnName = columnName;
			this.visitedExpression = visitedExpression;
		}

		public SqlIdentifier getColumnName()
		{
			return columnName;
		}

		public E getVisitedExpression()
		{
			return visitedExpression;
		}
	}

	/**
	 * Keeps an ORDER BY item's converted expression together with its unconverted SortOrder, so
	 * the sort direction survives the conversion.
	 */
	protected static class VisitedOrderItem<E>
	{
		private final E visitedOrderExpression;
		private final SortOrder sortOrder;

		public VisitedOrderItem(E visitedOrderExpression, SortOrder sortOrder)
		{
			this.visitedOrderExpression = visitedOrderExpression;
			this.sortOrder = sortOrder;
		}

		public E getVisitedOrderExpression()
		{
			return visitedOrderExpression;
		}

		public SortOrder getSortOrder()
		{
			return sortOrder;
		}
	}

	/**
	 * Links a column name to its converted definition, so visitCreateTableOperator receives name
	 * and CD result together in column order.
	 */
	protected static class VisitedColumn<CD>
	{
		private final SqlIdentifier name;
		private final CD visitedDefinition;

		public VisitedColumn(SqlIdentifier name, CD visitedDefinition)
		{
			this.name = name;
			this.visitedDefinition = visitedDefinition;
		}

		public SqlIdentifier getName()
		{
			return name;
		}

		public CD getVisitedDefinition()
		{
			return visitedDefinition;
		}
	}
}
