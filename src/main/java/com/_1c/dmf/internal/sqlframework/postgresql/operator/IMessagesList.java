/*
 * Holds the localizable messages used in exceptions from the evaluators in this package. Each
 * message has a {0} placeholder for its single argument.
 */
package com._1c.dmf.internal.sqlframework.postgresql.operator;

import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.operators.AlterTableOperator;
import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

@Localizable
interface IMessagesList {

  /**
   * A single shared instance created by LocalizableFactory. The alter-table and rename evaluators
   * both use it.
   */
  final IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

  @DefaultString("Alter table action {0} is not supported")
  String unsupported_alter_table_action(AlterTableOperator.AlterTableAction action);

  @DefaultString("Rename of object with type {0} is not supported")
  String object_type_not_supported(DbObjectType objectType);
}
