package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.TableSource;

/**
 * Empty table source of a select without FROM clause.
 */
public final class Dual implements TableSource {

    static final Dual INSTANCE = new Dual();

    private Dual() {
    }
}
