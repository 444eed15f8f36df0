/*
 * Rejects evaluation of a Dual table source with an unsupported-evaluable error, since a Dual
 * source has no SQL text of its own; the select evaluator omits FROM for Dual rather than
 * evaluating it.
 */
package com._1c.dmf.internal.sqlframework.postgresql.tablesource;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ITableSourceEvaluator;
import com._1c.dmf.sql.operators.Dual;

public class DualEvaluator implements ITableSourceEvaluator<Dual>
{
	@Override
	public Class<Dual> evaluableType()
	{
		return Dual.class;
	}

	@Override
	public String evaluateSql(Dual tableSource, ISqlEvaluationContext context)
	{
		throw new UnsupportedEvaluableException(IMessagesList.Messages.dual_table_source_evaluation_not_supported(), tableSource);
	}
}
