/*
 * Renders a column definition as PostgreSQL column text and builds the statements that must run
 * once the table and column exist. The inline text is the type, followed by optional NOT NULL,
 * DEFAULT and PRIMARY KEY in that fixed order. Follow-ups cover sequence bounds for serial
 * columns, plain storage for flagged byte-array columns, and a trigger that recomputes a computed
 * column. The class keeps no state between calls.
 */
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sql.types.postgresql.ByteAPostgresqlType;
import com._1c.dmf.sql.types.postgresql.Serial4PostgresqlType;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.UUID;

public class ColumnDefinitionEvaluator implements IColumnDefinitionEvaluator {

  @Override
  public String evaluate(ColumnDefinition columnDefinition, ISqlEvaluationContext context) {
    // Example: a non-nullable column with default 0 that is a primary key renders as "<type> NOT
    // NULL DEFAULT 0 PRIMARY KEY".
    StringBuilder sb = new StringBuilder(context.evaluateTypeDefinition(columnDefinition.getSqlType()));

    if (!columnDefinition.isNullable()) {
      sb.append(" NOT NULL");
    }

    if (columnDefinition.getDefaultExpression() != null) {
      sb.append(" DEFAULT ");
      sb.append(context.evaluate(columnDefinition.getDefaultExpression()));
    }

    if (columnDefinition.isPrimaryKey()) {
      sb.append(" PRIMARY KEY");
    }

    return sb.toString();
  }

  @Override
  public List<String> evaluateAdditionalOperators(ColumnDefinition columnDefinition, SqlIdentifier tableName,
                                                  SqlIdentifier columnName, ISqlEvaluationContext context) {
    ImmutableList.Builder<String> result = ImmutableList.builder();
    // For table t and column id, the sequence name is built from the raw names as t_id_seq, the
    // name PostgreSQL gives a serial column's implicit sequence. The whole name is then evaluated
    // as one identifier. The range 1 to 2147483647 is the int4 range, and CYCLE makes the sequence
    // wrap back to 1 instead of failing when it runs out.
    if (columnDefinition.getSqlType() instanceof Serial4PostgresqlType) {
      result.add("ALTER SEQUENCE " + context.evaluate(
          SqlIdentifier.name(tableName.getName()
                  + "_" + columnName.getName() + "_seq"))
          + " MINVALUE 1 MAXVALUE 2147483647 CYCLE");
    } else if (columnDefinition.getSqlType() instanceof ByteAPostgresqlType
        && ((ByteAPostgresqlType) columnDefinition.getSqlType()).isPlainStorage()) {
      // Storage is set to PLAIN only for byte-array columns flagged for plain storage. Other types
      // get no storage statement.
      result.add("ALTER TABLE " + context.evaluate(tableName) + " ALTER COLUMN "
              + context.evaluate(columnName) + " SET STORAGE PLAIN");
    }

    if (columnDefinition.getComputedExpression() != null) {
      // A random UUID, uppercased and with its dashes removed, makes the trigger name unique per
      // call. Evaluating the same definition twice therefore yields different trigger names.
      String triggerName = "V8TRG" + UUID.randomUUID().toString().toUpperCase().replace("-", "");

      // The function assigns the computed expression to the new row's column and returns the row.
      // It is added before the trigger because the trigger refers to it by name (the trigger name
      // plus F).
      result.add(String.format("create or replace function %sF() returns trigger as $$ begin %s return new; end; $$ language 'plpgsql'; ",
          triggerName, "new." + context.evaluate(columnName) + " := " + context.evaluate(columnDefinition.getComputedExpression()) + ";"));
      // The trigger fires before every insert and update on each row, so the stored value always
      // matches the expression.
      result.add(String.format("create trigger %s before update or insert on %s for each row execute procedure %sF();",
          triggerName, context.evaluate(tableName), triggerName));
    }

    return result.build();
  }
}
