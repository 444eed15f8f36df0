/*
 * Turns SQL model objects (identifiers, expressions, operators, table sources and types) into SQL
 * text. Each object is handed to an evaluator chosen by the object's exact runtime class.
 * Evaluators receive this context back and call it for nested parts, so one instance serves a
 * whole evaluation. Along the way it supplies parameter values and table aliases. The alias state
 * is mutable and unsynchronized, and alias numbers grow for the life of the instance.
 */
package com._1c.dmf.internal.sqlframework;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com._1c.dmf.common.evaluation.IEvaluator;
import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import static com._1c.dmf.internal.sqlframework.IMessagesList.Messages;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.TableSource;
import com._1c.dmf.sql.expressions.ConstantSqlExpression;
import com._1c.dmf.sql.operators.AliasedTableSource;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

public class SqlEvaluationContext implements ISqlEvaluationContext {

	private final ISqlIdentifierEvaluator sqlIdentifierEvaluator;
	private final ImmutableMap<SqlIdentifier, ConstantSqlExpression> paramsMap;
	/**
	 * Each map is keyed by the class an evaluator reports from evaluableType. Lookups use the
	 * object's exact getClass(), so a subclass is not handled by an evaluator registered for its
	 * parent.
	 */
	private final ImmutableMap<Class<?>, ISqlTypeEvaluator<?>> sqlTypeEvaluators;
	private final ImmutableMap<Class<?>, ISqlExpressionEvaluator<?>> expressionEvaluators;
	private final ImmutableMap<Class<?>, ISqlOperatorEvaluator<?>> operatorEvaluators;
	private final ImmutableMap<Class<?>, ITableSourceEvaluator<?>> tableSourceEvaluators;

	/**
	 * aliasCounter and aliases together give each table source id one alias, numbered in order of
	 * first request.
	 */
	private int aliasCounter = 0;
	private final Map<UUID, String> aliases = Maps.newHashMap();

	public SqlEvaluationContext(
			ISqlIdentifierEvaluator sqlIdentifierEvaluator,
			ImmutableMap<SqlIdentifier, ConstantSqlExpression> paramsMap,
			Iterable<ISqlTypeEvaluator<?>> sqlTypeEvaluators,
			Iterable<ISqlExpressionEvaluator<?>> expressionEvaluators,
			Iterable<ISqlOperatorEvaluator<?>> operatorEvaluators,
			Iterable<ITableSourceEvaluator<?>> tableSourceEvaluators) {
		checkNotNull(sqlIdentifierEvaluator, "sqlIdentifierEvaluator must not be null");
		checkNotNull(paramsMap, "paramsMap must not be null");
		checkNotNull(sqlTypeEvaluators, "sqlTypeEvaluators must not be null");
		checkNotNull(expressionEvaluators, "expressionEvaluators must not be null");
		checkNotNull(operatorEvaluators, "operatorEvaluators must not be null");
		checkNotNull(tableSourceEvaluators, "tableSourceEvaluators must not be null");

		this.sqlIdentifierEvaluator = sqlIdentifierEvaluator;
		this.paramsMap = paramsMap;
		// Maps.uniqueIndex throws IllegalArgumentException when two evaluators report the same
		// type, so duplicate registrations fail here at construction, not at lookup.
		this.sqlTypeEvaluators = Maps.uniqueIndex(sqlTypeEvaluators, IEvaluator::evaluableType);
		this.expressionEvaluators = Maps.uniqueIndex(expressionEvaluators, IEvaluator::evaluableType);
		this.operatorEvaluators = Maps.uniqueIndex(operatorEvaluators, IEvaluator::evaluableType);
		this.tableSourceEvaluators = Maps.uniqueIndex(tableSourceEvaluators, IEvaluator::evaluableType);
	}

	@Override
	public String evaluate(SqlIdentifier identifier) {
		checkNotNull(identifier, "identifier must not be null");
		return sqlIdentifierEvaluator.evaluate(identifier);
	}

	@SuppressWarnings("unchecked")
	@Override
	public String evaluate(SqlExpression expression) {
		checkNotNull(expression, "expression must not be null");
		// The unchecked cast rests on the map key: an evaluator stored under expression.getClass()
		// reported that class as its evaluableType.
		return evaluate(
				(ISqlExpressionEvaluator<SqlExpression>)expressionEvaluators.get(expression.getClass()),
				expression);
	}

	private <T extends SqlExpression> String evaluate(
			@Nullable ISqlExpressionEvaluator<T> evaluator,
			SqlExpression expression) {
		// A null evaluator means nothing is registered for this exact class, and the failure
		// carries the offending object.
		if (evaluator == null)
			throw new UnsupportedEvaluableException(Messages.evaluator_not_found(expression), expression);
		// evaluableType().cast re-checks the type at run time before the typed call, and passing
		// this lets the evaluator render sub-expressions through the same context.
		return evaluator.evaluateSql(evaluator.evaluableType().cast(expression), this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> evaluate(SqlOperator operator) {
		checkNotNull(operator, "operator must not be null");
		return evaluate(
				(ISqlOperatorEvaluator<SqlOperator>)operatorEvaluators.get(operator.getClass()),
				operator);
	}

	private <T extends SqlOperator> List<String> evaluate(
			@Nullable ISqlOperatorEvaluator<T> evaluator,
			SqlOperator sqlOperator) {
		if (evaluator == null)
			throw new UnsupportedEvaluableException(Messages.evaluator_not_found(sqlOperator), sqlOperator);
		// Operators evaluate to a list of strings rather than a single string, and the list comes
		// straight from the operator evaluator.
		return evaluator.evaluateSql(evaluator.evaluableType().cast(sqlOperator), this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public String evaluate(TableSource tableSource) {
		checkNotNull(tableSource, "tableSource must not be null");
		return evaluate(
				(ITableSourceEvaluator<TableSource>)tableSourceEvaluators.get(tableSource.getClass()),
				tableSource);
	}

	private <T extends TableSource> String evaluate(
			@Nullable ITableSourceEvaluator<T> evaluator,
			TableSource tableSource) {
		if (evaluator == null)
			throw new UnsupportedEvaluableException(Messages.evaluator_not_found(tableSource), tableSource);
		return evaluator.evaluateSql(evaluator.evaluableType().cast(tableSource), this);
	}

	@Override
	public ConstantSqlExpression getParamValue(SqlIdentifier paramName) {
		checkNotNull(paramName, "paramName must not be null");
		// The explicit containsKey check is needed because ImmutableMap.get would return null for
		// an unknown name; here the caller gets an IllegalArgumentException that names the
		// parameter.
		checkArgument(paramsMap.containsKey(paramName),
				"Parameter with name \"%s\" not found in evaluation context",
				paramName);
		return paramsMap.get(paramName);
	}

	@Override
	public String getTableAlias(AliasedTableSource tableSource) {
		checkNotNull(tableSource, "tableSource must not be null");
		UUID tableReferenceId = tableSource.getTableSourceId();
		// Example: the first distinct table source id gets "__alias1" and the second gets
		// "__alias2". Asking again for the first id returns "__alias1" without advancing the
		// counter.
		if (!aliases.containsKey(tableReferenceId)) {
			++aliasCounter;
			aliases.put(tableReferenceId, "__alias" + aliasCounter);
		}
		return aliases.get(tableReferenceId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public String evaluateTypeDefinition(SqlType type) {
		checkNotNull(type, "type must not be null");
		return evaluate(
				(ISqlTypeEvaluator<SqlType>)sqlTypeEvaluators.get(type.getClass()),
				type);
	}

	private <T extends SqlType> String evaluate(
			@Nullable ISqlTypeEvaluator<T> evaluator,
			SqlType type) {
		if (evaluator == null)
			throw new UnsupportedEvaluableException(Messages.evaluator_not_found(type), type);
		// Type definitions and constant literals share one type-evaluator map and differ only in
		// which evaluator method is called.
		return evaluator.evaluateTypeDefinition(evaluator.evaluableType().cast(type), this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public String evaluateConstantLiteral(@Nullable Object value, SqlType type) {
		// value may be null and is passed to the type evaluator unchanged, which decides how to
		// render it for the given type.
		return evaluate(value,
				(ISqlTypeEvaluator<SqlType>)sqlTypeEvaluators.get(type.getClass()),
				type);
	}

	private <T extends SqlType> String evaluate(
			@Nullable Object value,
			@Nullable ISqlTypeEvaluator<T> evaluator,
			SqlType type) {
		if (evaluator == null)
			throw new UnsupportedEvaluableException(Messages.evaluator_not_found(type), type);
		return evaluator.evaluateConstantLiteral(value, evaluator.evaluableType().cast(type), this);
	}

	/**
	 * The null literal is the fixed keyword, the same for every type and dialect.
	 */
	@Override
	public String getNullLiteral() {
		return "NULL";
	}

}
