/*
 * Builds a CREATE TABLE statement from each column's name and rendered definition, adding WITHOUT
 * OIDS and an optional tablespace clause. It then appends each column's follow-up statements from
 * the column-definition evaluator. The follow-ups come after the table statement because they
 * refer to the new table and its columns.
 */
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.DataTablespaceName;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;

import java.util.List;
import java.util.stream.Collectors;

public class CreateTableOperatorEvaluator implements ISqlOperatorEvaluator<CreateTableOperator> {

  private final String dataTableSpaceName;
  private final IColumnDefinitionEvaluator columnDefinitionEvaluator;

  @Inject
  public CreateTableOperatorEvaluator(@DataTablespaceName String dataTableSpaceName,
                                      IColumnDefinitionEvaluator columnDefinitionEvaluator) {
    Preconditions.checkNotNull(dataTableSpaceName, "dataTableSpaceName must not be null");
    Preconditions.checkNotNull(columnDefinitionEvaluator, "columnDefinitionEvaluator must not be null");

    this.dataTableSpaceName = dataTableSpaceName;
    this.columnDefinitionEvaluator = columnDefinitionEvaluator;
  }

  @Override
  public Class<CreateTableOperator> evaluableType() {
    return CreateTableOperator.class;
  }

  @Override
  public List<String> evaluateSql(CreateTableOperator operator, ISqlEvaluationContext context) {
    // The tablespace suffix is built first. It starts with a space, or stays empty when neither
    // the operator nor the default names a tablespace.
    StringBuilder sb = new StringBuilder("");

    // The operator's tablespace wins over the default. With default "data" and a null operator
    // value, the suffix is " TABLESPACE data".
    if (! (Strings.isNullOrEmpty(dataTableSpaceName) && Strings.isNullOrEmpty(operator.getDataTableSpace()))) {
      sb.append(" TABLESPACE ");

      if (!Strings.isNullOrEmpty(operator.getDataTableSpace())) {
        sb.append(operator.getDataTableSpace());
      } else {
        sb.append(dataTableSpaceName);
      }
    }

    String tablespaceString = sb.toString();

    // Example: table t with a non-null serial column id and a column v gives "CREATE TABLE t (id
    // <type> NOT NULL, v <type>) WITHOUT OIDS", followed by the ALTER SEQUENCE for t_id_seq.
    return ImmutableList.<String>builder()
        .add("CREATE TABLE " + context.evaluate(operator.getTableName()) + " ("
            + Joiner.on(", ")
                .join(operator.getColumns()
                    .stream()
                        .map(column -> context.evaluate(column.getName()) + " "
                            + columnDefinitionEvaluator.evaluate(column.getDefinition(), context))
                        .collect(Collectors.toList()))
            + ")"
            + " WITHOUT OIDS" + tablespaceString)
        .addAll(operator.getColumns()
            .stream()
                .flatMap(column -> columnDefinitionEvaluator
                        .evaluateAdditionalOperators(column.getDefinition(), operator.getTableName(),
                                column.getName(), context)
                        .stream())
                .iterator())
        .build();
  }
}
