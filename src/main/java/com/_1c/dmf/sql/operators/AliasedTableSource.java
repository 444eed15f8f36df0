package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.TableSource;

import java.util.UUID;

/**
 * Table source that gets its own alias in an evaluated query.
 */
public interface AliasedTableSource extends TableSource {

    /**
     * @return identifier of the table source, used to generate its alias
     */
    UUID getTableSourceId();
}
