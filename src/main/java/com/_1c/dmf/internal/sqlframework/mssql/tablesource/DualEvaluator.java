package com._1c.dmf.internal.sqlframework.mssql.tablesource;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ITableSourceEvaluator;
import com._1c.dmf.sql.operators.Dual;

/**
 * Evaluator of {@link Dual} which does not support evaluation (Dual must be processed in {@link com._1c.dmf.internal.sqlframework.mssql.operator.SelectOperatorEvaluator})
 * 
 *
 */
public class DualEvaluator implements ITableSourceEvaluator<Dual> {

	@Override
	public Class<Dual> evaluableType() {
		return Dual.class;
	}

	/**
	 * Always throws. Dual is valid only as a select's table source, where SelectOperatorEvaluator
	 * omits FROM without evaluating it. Reaching here means Dual was nested elsewhere, for example
	 * in a join.
	 */
	@Override
	public String evaluateSql(Dual tableSource, ISqlEvaluationContext context) {

		throw new UnsupportedEvaluableException(IMessagesList.Messages.dual_table_source_evaluation_not_supported(),
				tableSource);
	}

}
