package com._1c.dmf.sql;

import com._1c.dmf.common.evaluation.Evaluable;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Name of a database object (table, column, index, parameter...).
 */
public final class SqlIdentifier implements Evaluable {

    private final String name;

    private SqlIdentifier(String name) {
        this.name = name;
    }

    /**
     * @param name identifier name
     * @return identifier with the given name
     */
    public static SqlIdentifier name(String name) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name), "name must not be null or empty"); //$NON-NLS-1$
        return new SqlIdentifier(name);
    }

    /**
     * @return identifier name
     */
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SqlIdentifier && name.equals(((SqlIdentifier) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
