/*
 * Produces SQL Server text for the variable-length binary type: the column type definition from
 * the type's length, and a binary constant literal built from a byte array.
 */
package com._1c.dmf.internal.sqlframework.mssql.types;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.sql.types.mssql.VarbinaryMsSqlType;

import javax.annotation.Nullable;

/**
 * Evaluator for the {@link VarbinaryMsSqlType}.
 *
 */
public class VarbinaryMsSqlTypeEvaluator implements ISqlTypeEvaluator<VarbinaryMsSqlType>
{
    @Override
    public Class<VarbinaryMsSqlType> evaluableType()
    {
        return VarbinaryMsSqlType.class;
    }

    @Override
    public String evaluateTypeDefinition(VarbinaryMsSqlType type, ISqlEvaluationContext context)
    {
        // A length of -1 selects MAX, so -1 gives VARBINARY(MAX) and 16 gives VARBINARY(16).
        return "VARBINARY(" + (type.getLength() == -1 ? "MAX" : type.getLength()) + ")";
    }

    @Override
    public String evaluateConstantLiteral(@Nullable Object value, VarbinaryMsSqlType type,
        ISqlEvaluationContext context)
    {
        // Null is written as an empty byte array; any non-null value must be a byte[] or the cast
        // throws ClassCastException.
        return MsSqlConstantLiterals.binaryLiteral(value != null ? (byte[])value : new byte[0]);
    }
}
