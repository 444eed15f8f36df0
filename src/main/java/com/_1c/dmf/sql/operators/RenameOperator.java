/*
 * Describes renaming one database object of a given type from an old name to a new one. The object
 * type and both names are checked for null when built, but the owner name may be absent. None of
 * the values can change afterwards.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com.google.common.base.Preconditions;

import javax.annotation.Nullable;

/**
 * Operator renaming a database object.
 */
public final class RenameOperator implements SqlOperator {

    private final DbObjectType objectType;
    /**
     * Owner of the renamed object, such as the table that holds a renamed column. It is null when
     * no owner is given, so callers must check before use.
     */
    @Nullable
    private final SqlIdentifier parentName;
    private final SqlIdentifier oldName;
    private final SqlIdentifier newName;

    RenameOperator(DbObjectType objectType, @Nullable SqlIdentifier parentName, SqlIdentifier oldName,
            SqlIdentifier newName) {
        Preconditions.checkNotNull(objectType, "objectType must not be null");
        Preconditions.checkNotNull(oldName, "oldName must not be null");
        Preconditions.checkNotNull(newName, "newName must not be null");
        this.objectType = objectType;
        this.parentName = parentName;
        this.oldName = oldName;
        this.newName = newName;
    }

    public DbObjectType getObjectType() {
        return objectType;
    }

    @Nullable
    public SqlIdentifier getParentName() {
        return parentName;
    }

    public SqlIdentifier getOldName() {
        return oldName;
    }

    public SqlIdentifier getNewName() {
        return newName;
    }
}
