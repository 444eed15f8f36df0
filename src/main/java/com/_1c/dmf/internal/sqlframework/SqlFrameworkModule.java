/*
 * Binds the shared context and row-set factory interfaces; SqlDataSourceFactory always installs it
 * alongside a dialect module.
 */
package com._1c.dmf.internal.sqlframework;

import com.google.inject.AbstractModule;

/**
 * Модуль, скрепляющий воедино все части фреймворка.
 *
 */
public class SqlFrameworkModule extends AbstractModule {

	@Override
	protected void configure() {
        bind(ISqlEvaluationContextFactory.class).to(SqlEvaluationContextFactory.class);
        bind(ISqlRowSetFactory.class).to(SqlRowSetFactory.class);
	}

}
