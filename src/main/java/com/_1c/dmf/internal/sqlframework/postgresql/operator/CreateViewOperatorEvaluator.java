/*
 * Builds one CREATE VIEW statement from the view name, an optional column list and the rendered
 * select statement.
 */
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.operators.CreateViewOperator;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

public class CreateViewOperatorEvaluator implements ISqlOperatorEvaluator<CreateViewOperator> {

  @Override
  public Class<CreateViewOperator> evaluableType() {
    return CreateViewOperator.class;
  }

  @Override
  public List<String> evaluateSql(CreateViewOperator operator, ISqlEvaluationContext context) {
    // The column list appears only when columns are given, for example "CREATE VIEW v (a, b) AS
    // SELECT ...". getOnlyElement throws unless the select renders to exactly one statement.
    return ImmutableList
        .of("CREATE VIEW " + context.evaluate(operator.getName()) + " "
            + (!operator.getColumns().isEmpty() ? "(" + Joiner.on(", ")
            .join(operator.getColumns().stream().map(context::evaluate).iterator()) + ") " : "")
            + "AS " + Iterables.getOnlyElement(context.evaluate(operator.getSelectStatement())));
  }
}
