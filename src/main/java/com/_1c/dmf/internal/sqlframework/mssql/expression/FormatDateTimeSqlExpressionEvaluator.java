/*
 * Renders a date/time formatting expression as a T-SQL CONVERT to NVARCHAR. When the injected year
 * offset is non-zero, it first shifts the value's year back by that offset.
 */
package com._1c.dmf.internal.sqlframework.mssql.expression;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.YearOffset;
import com._1c.dmf.sql.expressions.FormatDateTimeSqlExpression;
import com.google.inject.Inject;

public class FormatDateTimeSqlExpressionEvaluator implements ISqlExpressionEvaluator<FormatDateTimeSqlExpression>
{

    private final int yearOffset;

    /**
     * Constructor.
     *
     * @param yearOffset
     *            Year offset
     */
    @Inject
    public FormatDateTimeSqlExpressionEvaluator(@YearOffset int yearOffset)
    {
        this.yearOffset = yearOffset;
    }

    @Override
    public Class<FormatDateTimeSqlExpression> evaluableType()
    {
        return FormatDateTimeSqlExpression.class;
    }

    @Override
    public String evaluateSql(FormatDateTimeSqlExpression expression, ISqlEvaluationContext context)
    {
        String sqlExpression = context.evaluate(expression.getDateTimeExpression());
        // With an offset of 0 the operand passes through unchanged. With an offset of 2000,
        // operand x becomes DATEADD(year, -2000, CAST(x AS DATETIME2)), moving the year back
        // before formatting.
        if (yearOffset != 0)
        {
            sqlExpression = "DATEADD(year, " + (-yearOffset) + ", CAST(" + sqlExpression
                + " AS DATETIME2))";
        }
        // The style is added as a third CONVERT argument only when it is set, for example
        // CONVERT(NVARCHAR, x, 104).
        return "CONVERT(NVARCHAR, " + sqlExpression
            + (expression.getStyle() != null ? ", " + expression.getStyle() : "") + ")";
    }
}
