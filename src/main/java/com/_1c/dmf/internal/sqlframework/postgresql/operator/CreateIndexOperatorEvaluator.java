/*
 * Builds a CREATE [UNIQUE] INDEX statement with key columns, optional INCLUDE columns and an
 * optional tablespace. When the operator is clustered, it adds an ALTER TABLE ... CLUSTER ON
 * statement. A tablespace named on the operator takes precedence over the injected default.
 */
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.IndexTablespaceName;
import com._1c.dmf.sql.operators.CreateIndexOperator;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;

import java.util.List;

public class CreateIndexOperatorEvaluator implements ISqlOperatorEvaluator<CreateIndexOperator> {

  private final String indexTableSpaceName;

  @Inject
  public CreateIndexOperatorEvaluator(@IndexTablespaceName String indexTableSpaceName) {
    Preconditions.checkNotNull(indexTableSpaceName, "indexTableSpaceName must not be null");

    this.indexTableSpaceName = indexTableSpaceName;
  }

  @Override
  public Class<CreateIndexOperator> evaluableType() {
    return CreateIndexOperator.class;
  }

  @Override
  public List<String> evaluateSql(CreateIndexOperator operator, ISqlEvaluationContext context) {
    StringBuilder sb = new StringBuilder("CREATE");

    if (operator.isUnique()) {
      sb.append(" UNIQUE");
    }

    sb.append(" INDEX ");

    sb.append(context.evaluate(operator.getIndexName()));

    sb.append(" ON ");

    sb.append(context.evaluate(operator.getTableName()));

    sb.append(" (");
    sb.append(Joiner.on(", ").join(operator.getColumnNames().stream()
            .map(context::evaluate)
            .iterator()));
    sb.append(")");

    // INCLUDE is emitted only when non-key columns exist, so an empty list leaves the statement
    // ending at the key-column list.
    if (!operator.getNonKeyColumnNames().isEmpty()) {
      sb.append(" INCLUDE");
      sb.append(" (");
      sb.append(Joiner.on(", ").join(operator.getNonKeyColumnNames().stream()
              .map(context::evaluate)
              .iterator()));
      sb.append(")");
    }

    // The TABLESPACE clause is left out only when both names are null or empty. With default "idx"
    // and an empty operator value, the result is " TABLESPACE idx"; with an operator value of
    // "fast", it is " TABLESPACE fast". Tablespace names are appended without going through the
    // context.
    if (! (Strings.isNullOrEmpty(indexTableSpaceName) && Strings.isNullOrEmpty(operator.getIndexTableSpace()))) {
      sb.append(" TABLESPACE ");
      if (!Strings.isNullOrEmpty(operator.getIndexTableSpace())) {
        sb.append(operator.getIndexTableSpace());
      } else {
        sb.append(indexTableSpaceName);
      }
    }

    ImmutableList.Builder<String> result = ImmutableList.builder();

    result.add(sb.toString());

    // Clustering is a separate, second statement because PostgreSQL can only cluster on an index
    // that already exists.
    if (operator.isClustered()) {
      result.add("ALTER TABLE " + context.evaluate(operator.getTableName())
              + " CLUSTER ON " + context.evaluate(operator.getIndexName()));
    }

    return result.build();
  }
}
