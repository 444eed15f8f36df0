/*
 * Emits an MS SQL Server sp_rename call for a column, index or table rename, qualifying the old
 * name with its parent when one is given. Object types not in the map are rejected with
 * UnsupportedEvaluableException before any SQL is built.
 */
package com._1c.dmf.internal.sqlframework.mssql.operator;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.sqlframework.ISqlEvaluationContext;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.RenameOperator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;

import javax.annotation.Nullable;

public class RenameOperatorEvaluator implements ISqlOperatorEvaluator<RenameOperator> {

	/**
	 * Maps each supported object type to the sp_rename object-type argument, with tables passed as
	 * "Object"; its key set also serves as the supported-type check.
	 */
	private static final ImmutableMap<DbObjectType, String> objectTypeNames = ImmutableMap.of(DbObjectType.COLUMN,
			"COLUMN", DbObjectType.INDEX, "INDEX", DbObjectType.TABLE, "Object");

	@Override
	public Class<RenameOperator> evaluableType() {
		return RenameOperator.class;
	}

	@Override
	public List<String> evaluateSql(RenameOperator operator, ISqlEvaluationContext context) {
		if (!objectTypeNames.containsKey(operator.getObjectType())) {
			throw new UnsupportedEvaluableException(
					IMessagesList.Messages.object_type_not_supported(operator.getObjectType()), operator);
		} else {
			// Names are taken straight from getName() rather than rendered through the context;
			// parent T, old a, new b and COLUMN give EXEC sp_rename N'T.a', N'b', N'COLUMN'.
			return ImmutableList.of("EXEC sp_rename N'" + createFullName(operator.getParentName(), operator.getOldName())  
					+ "', N'" + operator.getNewName().getName() + "', N'" + objectTypeNames.get(operator.getObjectType()) + "'");
		}

	}

	/**
	 * Joins parent and name with a dot; with a null parent the bare name is returned.
	 */
	private String createFullName(@Nullable SqlIdentifier parentName, SqlIdentifier name) {
		StringBuilder sb = new StringBuilder();
		if (parentName != null) {
			sb.append(parentName.getName() + ".");
		}
		sb.append(name.getName());
		return sb.toString();
	}

}
