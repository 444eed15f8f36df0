/*
 * Creates one SqlEvaluationContext per call. Guice field-injects the identifier evaluator and the
 * four evaluator sets. create copies the parameter map into an ImmutableMap, so later changes to
 * the caller's map do not reach the context. Each context starts its own alias numbering.
 */
package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.expressions.ConstantSqlExpression;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;

import java.util.Map;
import java.util.Set;

public class SqlEvaluationContextFactory implements ISqlEvaluationContextFactory {

	@Inject
	private ISqlIdentifierEvaluator sqlIdentifierEvaluator;

	@Inject
	private Set<ISqlTypeEvaluator<?>> sqlTypeEvaluators;

	@Inject
	private Set<ISqlExpressionEvaluator<?>> expressionEvaluators;

	@Inject
	private Set<ISqlOperatorEvaluator<?>> operatorEvaluators;

	@Inject
	private Set<ITableSourceEvaluator<?>> tableSourceEvaluators;

	@Override
	public ISqlEvaluationContext create(Map<SqlIdentifier, ConstantSqlExpression> paramsMap) {
		// ImmutableMap.copyOf throws NullPointerException on a null key or value, so every
		// parameter must have a non-null constant.
		return new SqlEvaluationContext(sqlIdentifierEvaluator, ImmutableMap.copyOf(paramsMap),
				sqlTypeEvaluators, expressionEvaluators, operatorEvaluators, tableSourceEvaluators);
	}

}
