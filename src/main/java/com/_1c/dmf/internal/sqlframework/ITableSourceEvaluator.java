package com._1c.dmf.internal.sqlframework;

import com._1c.dmf.common.evaluation.IEvaluator;
import com._1c.dmf.sql.TableSource;

/**
 * Transformer for {@link TableSource} and its inheritors
 */
public interface ITableSourceEvaluator<T extends TableSource> extends IEvaluator<T> {

    /**
     * Transform table source to string representation
     * @param tableSource table source
     * @return string representation of tabe source
     */
    String evaluateSql(T tableSource, ISqlEvaluationContext context);
}
