/*
 * Builds an ISqlDataSource over a JDBC DataSource for either MS SQL or PostgreSQL. Each create
 * method checks the DataSource, then creates a new Guice injector from the dialect module plus
 * SqlFrameworkModule. createDataSource then pulls the evaluation-context, introspection and
 * row-set factories from that injector into a new SqlDataSource. Every call builds its own
 * injector, and the injector is used only while the data source is being assembled.
 */
package com._1c.dmf.internal.sqlframework;

import static com.google.common.base.Preconditions.checkNotNull;

import com._1c.dmf.internal.sqlframework.mssql.MsSqlModule;
import com._1c.dmf.internal.sqlframework.postgresql.PostgresqlModule;
import com._1c.dmf.sqlframework.ISqlDataSource;
import com._1c.dmf.sqlframework.ISqlDataSourceFactory;
import com.google.inject.Guice;
import com.google.inject.Injector;

import javax.annotation.Nullable;
import javax.sql.DataSource;

/**
 * Фабрика объектов соединения с СУБД
 *
 */
public class SqlDataSourceFactory implements ISqlDataSourceFactory {

	@Override
	public ISqlDataSource createMsSql(DataSource dataSource, int yearOffset) {
		checkNotNull(dataSource, "dataSource must not be null");

		// yearOffset reaches only MsSqlModule; the PostgreSQL path passes the tablespace names,
		// which may be null, to its own module instead.
		Injector container = Guice.createInjector(new MsSqlModule(yearOffset), new SqlFrameworkModule());
		return createDataSource(dataSource, container);
	}

	@Override
	public ISqlDataSource createPostgresql(DataSource dataSource, @Nullable String dataTablespaceName,
			@Nullable String indexTablespaceName) {
		checkNotNull(dataSource, "dataSource must not be null");

		Injector container = Guice.createInjector(
				new PostgresqlModule(dataTablespaceName, indexTablespaceName), new SqlFrameworkModule());
		return createDataSource(dataSource, container);
	}

	/**
	 * The three factories are resolved from the injector given, so which dialect's evaluators they
	 * use depends on the module the caller paired with SqlFrameworkModule.
	 */
	private ISqlDataSource createDataSource(DataSource dataSource, Injector container) {
		return new SqlDataSource(dataSource,
				container.getInstance(ISqlEvaluationContextFactory.class),
				container.getInstance(IDatabaseIntrospectionFactory.class),
				container.getInstance(ISqlRowSetFactory.class));
	}

}
