/*
 * Checks a SQL identifier character by character and returns the name as-is, with no quoting, or
 * throws UnsupportedEvaluableException carrying the name at the first character that breaks the
 * rules.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlIdentifierEvaluator;
import com._1c.dmf.sql.SqlIdentifier;

public class MsSqlSqlIdentifierEvaluator implements ISqlIdentifierEvaluator
{
  @Override
  public String evaluate(SqlIdentifier name)
  {
    // The first character must be a letter or '_'; an empty name makes charAt(0) throw
    // StringIndexOutOfBoundsException before this check.
    Character firstChar = name.getName().charAt(0);
    if (!(Character.isLetter(firstChar) || firstChar.equals('_')))
    {
      throw new UnsupportedEvaluableException(IMessagesList.Messages.first_character_must_be_letter(name), name);
    }
    // Later characters may also be digits, '@', '$' or '#'; "a1$" passes, while "a-b" fails and
    // reports index 1.
    for (int i = 1; i < name.getName().length(); i++)
    {
      Character ch = name.getName().charAt(i);
      if (!(Character.isLetter(ch) || Character.isDigit(ch) || ch.equals('@') || ch.equals('$') || ch.equals('#')
          || ch.equals('_')))
      {
        throw new UnsupportedEvaluableException(IMessagesList.Messages.invalid_character(name, i), name);
      }
    }
    return name.getName();
  }
}
