package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.operators.AliasedTableSource;
import com._1c.dmf.sql.operators.SelectOperator;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.CommonTypes;
import com.google.common.base.Preconditions;

import java.time.LocalDateTime;
import java.time.temporal.ChronoField;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Factory of SQL expressions.
 */
public final class SqlExpressions {

    private SqlExpressions() {
    }

    /**
     * @return ABS(operand)
     */
    public static AbsSqlExpression abs(SqlExpression operand) {
        return new AbsSqlExpression(operand);
    }

    /**
     * @return logical {@code left AND right}
     */
    public static AndSqlExpression and(SqlExpression left, SqlExpression right) {
        return new AndSqlExpression(left, right);
    }

    /**
     * @return bitwise {@code left & right}
     */
    public static BitwiseAndSqlExpression bitwiseAnd(SqlExpression left, SqlExpression right) {
        return new BitwiseAndSqlExpression(left, right);
    }

    /**
     * @return CASE expression with an optional input expression, an optional ELSE result and the given WHEN branches
     */
    public static CaseSqlExpression case_(
            @Nullable SqlExpression inputExpression,
            @Nullable SqlExpression elseResultExpression,
            List<CaseSqlExpression.When> whens) {
        return new CaseSqlExpression(inputExpression, whens, elseResultExpression);
    }

    /**
     * @return CAST of the expression to the data type
     */
    public static CastSqlExpression cast(SqlExpression expression, SqlType dataType) {
        return new CastSqlExpression(expression, dataType);
    }

    /**
     * @return CEILING(operand)
     */
    public static CeilingSqlExpression ceiling(SqlExpression operand) {
        return new CeilingSqlExpression(operand);
    }

    /**
     * @return CHECKSUM(operand)
     */
    public static ChecksumSqlExpression checksum(SqlExpression operand) {
        return new ChecksumSqlExpression(operand);
    }

    /**
     * @return reference to the column of the table source (unqualified if the table source is {@code null})
     */
    public static ColumnSqlExpression column(@Nullable AliasedTableSource tableSource, SqlIdentifier name) {
        return new ColumnSqlExpression(tableSource, name);
    }

    /**
     * @return reference to the column of the table source (unqualified if the table source is {@code null})
     */
    public static ColumnSqlExpression column(@Nullable AliasedTableSource tableSource, String name) {
        return new ColumnSqlExpression(tableSource, SqlIdentifier.name(name));
    }

    /**
     * @return string concatenation of {@code left} and {@code right}
     */
    public static ConcatSqlExpression concat(SqlExpression left, SqlExpression right) {
        return new ConcatSqlExpression(left, right);
    }

    /**
     * @return constant of the given type ({@code null} type stands for NULL)
     */
    public static ConstantSqlExpression constant(@Nullable SqlType type, @Nullable Object value) {
        return new ConstantSqlExpression(type, value);
    }

    /**
     * @return integer constant
     */
    public static ConstantSqlExpression constant(int value) {
        return new ConstantSqlExpression(CommonTypes.integer(), value);
    }

    /**
     * @return string constant
     */
    public static ConstantSqlExpression constant(String value) {
        return new ConstantSqlExpression(CommonTypes.string(), value);
    }

    /**
     * @return date and time constant
     */
    public static LocalDateTimeConstantSqlExpression constant(LocalDateTime value) {
        return new LocalDateTimeConstantSqlExpression(value);
    }

    /**
     * @return CONVERT (TRY_CONVERT if {@code nullIfError}) of the expression to the data type with an optional style
     */
    public static ConvertSqlExpression convert(
            boolean nullIfError,
            SqlExpression expression,
            SqlType dataType,
            @Nullable Integer style) {
        return new ConvertSqlExpression(nullIfError, expression, dataType, style);
    }

    /**
     * @return COUNT(*)
     */
    public static CountSqlExpression count() {
        return new CountSqlExpression();
    }

    /**
     * @return generation of a new UUID
     */
    public static CreateUUIDSqlExpression createUUID() {
        return new CreateUUIDSqlExpression();
    }

    /**
     * @return DATALENGTH(operand)
     */
    public static DataLengthSqlExpression dataLength(SqlExpression operand) {
        return new DataLengthSqlExpression(operand);
    }

    /**
     * @return the date plus the number of date parts
     */
    public static DateAddSqlExpression dateAdd(ChronoField part, SqlExpression number, SqlExpression date) {
        return new DateAddSqlExpression(part, number, date);
    }

    /**
     * @return number of date part boundaries between the dates
     */
    public static DateDiffSqlExpression dateDiff(ChronoField part, SqlExpression startDate, SqlExpression endDate) {
        return new DateDiffSqlExpression(part, startDate, endDate);
    }

    /**
     * @return date and time built from the parts
     */
    public static DateTimeFromPartsSqlExpression dateTimeFromParts(
            SqlExpression year,
            SqlExpression month,
            SqlExpression day,
            SqlExpression hours,
            SqlExpression minutes,
            SqlExpression seconds,
            SqlExpression milliseconds) {
        return new DateTimeFromPartsSqlExpression(year, month, day, hours, minutes, seconds, milliseconds);
    }

    /**
     * @return the date part of the expression
     */
    public static DateTimePartSqlExpression dateTimePart(ChronoField part, SqlExpression expression) {
        return new DateTimePartSqlExpression(part, expression);
    }

    /**
     * @return the expression truncated to the precision
     */
    public static DateTruncSqlExpression dateTrunc(ChronoField precision, SqlExpression expression) {
        return new DateTruncSqlExpression(precision, expression);
    }

    /**
     * @return {@code left / right}
     */
    public static DivideSqlExpression divide(SqlExpression left, SqlExpression right) {
        return new DivideSqlExpression(left, right);
    }

    /**
     * @return {@code left = right}
     */
    public static EqSqlExpression eq(SqlExpression left, SqlExpression right) {
        return new EqSqlExpression(left, right);
    }

    /**
     * @return the date converted to a string with an optional style
     */
    public static FormatDateTimeSqlExpression formatDateTime(
            SqlExpression dateTimeExpression,
            @Nullable Integer style) {
        return new FormatDateTimeSqlExpression(dateTimeExpression, style);
    }

    /**
     * @return {@code left > right}
     */
    public static GtSqlExpression gt(SqlExpression left, SqlExpression right) {
        return new GtSqlExpression(left, right);
    }

    /**
     * @return hash of the expression computed with the algorithm
     */
    public static HashBytesSqlExpression hashBytes(
            HashBytesSqlExpression.Algorithm algorithm,
            SqlExpression expression) {
        return new HashBytesSqlExpression(algorithm, expression);
    }

    /**
     * @return {@code testExpression IN (expressions)}
     */
    public static InSqlExpression in(SqlExpression testExpression, Collection<? extends SqlExpression> expressions) {
        return new InSqlExpression(testExpression, expressions);
    }

    /**
     * @return position of the substring in the string
     */
    public static IndexOfSqlExpression indexOf(SqlExpression string, SqlExpression subString) {
        return new IndexOfSqlExpression(string, subString);
    }

    /**
     * @return {@code operand IS NULL}
     */
    public static IsNullSqlExpression isNull(SqlExpression operand) {
        return new IsNullSqlExpression(operand);
    }

    /**
     * @return the string padded on the left with the fill up to the length
     */
    public static LeftPadSqlExpression leftPad(SqlExpression string, SqlExpression length, SqlExpression fill) {
        return new LeftPadSqlExpression(string, length, fill);
    }

    /**
     * @return {@code left << right}
     */
    public static LeftShiftSqlExpression leftShift(SqlExpression left, SqlExpression right) {
        return new LeftShiftSqlExpression(left, right);
    }

    /**
     * @return the operand without leading spaces
     */
    public static LeftTrimSqlExpression leftTrim(SqlExpression operand) {
        return new LeftTrimSqlExpression(operand);
    }

    /**
     * @return length of the operand in characters
     */
    public static LengthSqlExpression length(SqlExpression operand) {
        return new LengthSqlExpression(operand);
    }

    /**
     * @return decimal logarithm of the operand
     */
    public static Log10SqlExpression log10(SqlExpression operand) {
        return new Log10SqlExpression(operand);
    }

    /**
     * @return {@code left < right}
     */
    public static LtSqlExpression lt(SqlExpression left, SqlExpression right) {
        return new LtSqlExpression(left, right);
    }

    /**
     * @return MAX(operand)
     */
    public static MaxSqlExpression max(SqlExpression operand) {
        return new MaxSqlExpression(operand);
    }

    /**
     * @return {@code left % right}
     */
    public static ModuloSqlExpression modulo(SqlExpression left, SqlExpression right) {
        return new ModuloSqlExpression(left, right);
    }

    /**
     * @return {@code left * right}
     */
    public static MultiplySqlExpression multiply(SqlExpression left, SqlExpression right) {
        return new MultiplySqlExpression(left, right);
    }

    /**
     * @return {@code NOT operand}
     */
    public static NotSqlExpression not(SqlExpression operand) {
        return new NotSqlExpression(operand);
    }

    /**
     * @return {@code operand IS NOT NULL}
     */
    public static NotNullSqlExpression notNull(SqlExpression operand) {
        return new NotNullSqlExpression(operand);
    }

    /**
     * @return NULL literal (a constant without type and value)
     */
    public static ConstantSqlExpression nullConstant() {
        return new ConstantSqlExpression(null, null);
    }

    /**
     * @return {@code first} if it is not NULL, otherwise {@code second}
     */
    public static NvlSqlExpression nvl(SqlExpression first, SqlExpression second) {
        return new NvlSqlExpression(first, second);
    }

    /**
     * @return OID system column of the table
     */
    public static OidSqlExpression oid(TableReference tableReference) {
        return new OidSqlExpression(tableReference);
    }

    /**
     * @return logical {@code left OR right}
     */
    public static OrSqlExpression or(SqlExpression left, SqlExpression right) {
        return new OrSqlExpression(left, right);
    }

    /**
     * @return named parameter
     */
    public static ParamSqlExpression param(SqlIdentifier paramName) {
        return new ParamSqlExpression(paramName);
    }

    /**
     * @return {@code left + right}
     */
    public static PlusSqlExpression plus(SqlExpression left, SqlExpression right) {
        return new PlusSqlExpression(left, right);
    }

    /**
     * @return SQL text inserted as is
     */
    public static RawSqlExpression rawSql(String rawSql) {
        return new RawSqlExpression(rawSql);
    }

    /**
     * @return match of the expression against the regular expression
     */
    public static RegExpMatchSqlExpression regExpMatch(SqlExpression expression, String regExp) {
        return new RegExpMatchSqlExpression(expression, regExp);
    }

    /**
     * @return the string with all occurrences of the pattern replaced
     */
    public static ReplaceSqlExpression replace(
            SqlExpression string,
            SqlExpression pattern,
            SqlExpression stringToReplace) {
        return new ReplaceSqlExpression(string, pattern, stringToReplace);
    }

    /**
     * @return the string {@code first} repeated {@code second} times
     */
    public static ReplicateSqlExpression replicate(SqlExpression first, SqlExpression second) {
        return new ReplicateSqlExpression(first, second);
    }

    /**
     * @return the operand without trailing spaces
     */
    public static RightTrimSqlExpression rightTrim(SqlExpression operand) {
        return new RightTrimSqlExpression(operand);
    }

    /**
     * @return {@code first} rounded to {@code second} decimal places
     */
    public static RoundSqlExpression round(SqlExpression first, SqlExpression second) {
        return new RoundSqlExpression(first, second);
    }

    /**
     * @return SIGN(operand)
     */
    public static SignSqlExpression sign(SqlExpression operand) {
        return new SignSqlExpression(operand);
    }

    /**
     * @return call of the SQL function with the arguments
     */
    public static SqlFunctionSqlExpression sqlFunction(String functionName, List<? extends SqlExpression> arguments) {
        return new SqlFunctionSqlExpression(functionName, arguments);
    }

    /**
     * @return call of the SQL function with the arguments
     */
    public static SqlFunctionSqlExpression sqlFunction(String functionName, SqlExpression... arguments) {
        return new SqlFunctionSqlExpression(functionName, Arrays.asList(arguments));
    }

    /**
     * @return the string with {@code length} characters from {@code start} replaced
     */
    public static StuffSqlExpression stuff(SqlExpression string, int start, int length, SqlExpression toReplace) {
        return new StuffSqlExpression(string, start, length, toReplace);
    }

    /**
     * @return scalar subquery
     */
    public static SubquerySqlExpression subquery(SelectOperator subquery) {
        return new SubquerySqlExpression(subquery);
    }

    /**
     * @return substring of the expression
     */
    public static SubstringSqlExpression substring(
            SqlExpression expression,
            SqlExpression start,
            SqlExpression length) {
        return new SubstringSqlExpression(expression, start, length);
    }

    /**
     * @return {@code left - right}
     */
    public static SubtractSqlExpression subtract(SqlExpression left, SqlExpression right) {
        return new SubtractSqlExpression(left, right);
    }

    /**
     * @return the result expression of a WHEN branch (the expression itself, for use in {@link #when})
     */
    public static SqlExpression then(SqlExpression resultExpression) {
        return Preconditions.checkNotNull(resultExpression, "resultExpression must not be null");
    }

    /**
     * @return the expression converted to a string using the format
     */
    public static ToCharSqlExpression toChar(SqlExpression expression, String format) {
        return new ToCharSqlExpression(expression, format);
    }

    /**
     * @return the string converted to a date using the format
     */
    public static ToDateTimeSqlExpression toDateTime(SqlExpression expression, String format) {
        return new ToDateTimeSqlExpression(expression, format);
    }

    /**
     * @return the operand in lower case
     */
    public static ToLowerSqlExpression toLower(SqlExpression operand) {
        return new ToLowerSqlExpression(operand);
    }

    /**
     * @return the operand in upper case
     */
    public static ToUpperSqlExpression toUpper(SqlExpression operand) {
        return new ToUpperSqlExpression(operand);
    }

    /**
     * @return {@code first} truncated to {@code second} decimal places
     */
    public static TruncateSqlExpression truncate(SqlExpression first, SqlExpression second) {
        return new TruncateSqlExpression(first, second);
    }

    /**
     * @return code of the first character of the operand
     */
    public static UnicodeSqlExpression unicode(SqlExpression operand) {
        return new UnicodeSqlExpression(operand);
    }

    /**
     * @return WHEN ... THEN branch of a CASE expression
     */
    public static CaseSqlExpression.When when(SqlExpression booleanExpression, SqlExpression resultExpression) {
        return new CaseSqlExpression.When(booleanExpression, resultExpression);
    }

    /**
     * @return exclusive OR of {@code left} and {@code right}
     */
    public static XorSqlExpression xor(SqlExpression left, SqlExpression right) {
        return new XorSqlExpression(left, right);
    }
}
