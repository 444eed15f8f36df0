/*
 * Produces SQL Server text for the VARCHAR type: the column type definition, with an optional
 * length, and a string constant literal passed through MsSqlConstantLiterals.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.VarcharMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for the {@link VarcharMsSqlType}.
 *
 */
public class VarcharMsSqlTypeEvaluator implements ISqlTypeEvaluator<VarcharMsSqlType>
{
    @Override
    public Class<VarcharMsSqlType> evaluableType()
    {
        return VarcharMsSqlType.class;
    }

    @Override
    public String evaluateTypeDefinition(VarcharMsSqlType type, ISqlEvaluationContext context)
    {
        StringBuilder sb = new StringBuilder("VARCHAR");
        // Only a positive length adds parentheses, so 50 gives VARCHAR(50), while 0 or -1 gives
        // plain VARCHAR and never VARCHAR(MAX).
        if (type.getLength() > 0)
        {
            sb.append("(").append(type.getLength()).append(")");
        }
        return sb.toString();
    }

    @Override
    public String evaluateConstantLiteral(@Nullable Object value, VarcharMsSqlType type, ISqlEvaluationContext context)
    {
        // Null becomes the empty string, and a non-null value that is not a String fails the cast
        // with ClassCastException.
        String val = value != null ? (String)value : "";
        return MsSqlConstantLiterals.stringLiteral(val, false);
    }
}
