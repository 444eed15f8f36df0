/*
 * Assembles the Guice configuration for the Microsoft SQL dialect. The constructor fixes a year
 * offset, and configure publishes it under the @YearOffset qualifier and maps four framework
 * interfaces to their Microsoft SQL implementations. Four provider methods then build immutable
 * sets of type, expression, operator and table-source evaluators, taking each evaluator from the
 * injector. Because every evaluator is created by the injector, it gets its own dependencies,
 * including the year offset. Both MsSqlDatabaseIntrospectionFactory and MsSqlResultSetDataReader
 * receive that offset, so introspection and date reading use the same value.
 */
package com._1c.dmf.internal.sqlframework.mssql;

import com._1c.dmf.internal.sqlframework.IDatabaseIntrospectionFactory;
import com._1c.dmf.internal.sqlframework.IResultSetDataReader;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.ISqlIdentifierEvaluator;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.ITableSourceEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.AbsSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.AndSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.BitwiseAndSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.CaseSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.CastSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.CeilingSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.ChecksumSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.ColumnSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.ConcatSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.ConstantSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.ConvertSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.CountSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.CreateUUIDSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.DataLengthSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.DateAddSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.DateDiffSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.DateTimeFromPartsSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.DateTimePartSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.DivideSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.EqSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.FormatDateTimeSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.GtSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.HashBytesSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.InSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.IndexOfSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.IsNullSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.LeftTrimSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.LengthSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.LocalDateTimeConstantSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.Log10SqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.LtSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.MaxSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.ModuloSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.MultiplySqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.NotNullSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.NotSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.NvlSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.OrSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.ParamSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.PlusSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.RawSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.ReplaceSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.ReplicateSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.RightTrimSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.RoundSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.SignSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.SqlFunctionSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.StuffSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.SubquerySqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.SubstringSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.SubtractSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.ToLowerSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.ToUpperSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.TruncateSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.UnicodeSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.expression.XorSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.AlterTableOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.ColumnDefinitionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.CreateIndexOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.CreateTableOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.CreateViewOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.DeleteOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.DropIndexOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.DropTableOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.DropViewOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.IColumnDefinitionEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.InsertOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.RenameOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.SelectOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.operator.UpdateOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.tablesource.DualEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.tablesource.JoinedTableEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.tablesource.MultiTableSourceEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.tablesource.SelectTableSourceEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.tablesource.TableReferenceEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.BigIntegerMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.BinaryDataSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.BinaryMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.CharMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.Datetime2MsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.DatetimeMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.IdentityMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.ImageMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.IntegerMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.IntegerSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.NCharMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.NTextMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.NVarcharMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.NumericMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.SmallIntegerMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.StringSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.TimestampMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.VarbinaryMsSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.mssql.types.VarcharMsSqlTypeEvaluator;
import com.google.common.collect.ImmutableSet;
import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.Provides;

import java.util.Set;

/**
 * Guice module containing bindings of Microsoft SQL.
 *
 */
public class MsSqlModule extends AbstractModule
{
	/**
	 * Kept only so that configure can bind it. It is fixed when the module is built, so every
	 * object in one injector sees the same offset.
	 */
	private final int yearOffset;

	/**
	 * The caller chooses the offset when it creates the module; the value is stored without any
	 * check. A value of 0 means dates are read back with no shift.
	 */
	public MsSqlModule(int yearOffset)
	{
		this.yearOffset = yearOffset;
	}

	@Override
	protected void configure()
	{
		// toInstance boxes the offset as an Integer. Guice treats int and Integer keys as the
		// same, so the plain int fields marked @YearOffset in the introspection factory and the
		// result-set reader are filled from this binding. If this line is removed, those
		// injections fail when the injector is built.
		bind(Integer.class).annotatedWith(YearOffset.class).toInstance(yearOffset);

		// Any class that asks for ISqlIdentifierEvaluator now gets MsSqlSqlIdentifierEvaluator,
		// and Guice builds it on demand.
		bind(ISqlIdentifierEvaluator.class).to(MsSqlSqlIdentifierEvaluator.class);
		bind(IColumnDefinitionEvaluator.class).to(ColumnDefinitionEvaluator.class);
		// This routes every result-set read through MsSqlResultSetDataReader, so dates coming back
		// from queries are shifted back by the bound year offset.
		bind(IResultSetDataReader.class).to(MsSqlResultSetDataReader.class);
		// Introspection objects are made by MsSqlDatabaseIntrospectionFactory, which passes the
		// same injected year offset to each MsSqlDatabaseIntrospection that it creates.
		bind(IDatabaseIntrospectionFactory.class).to(MsSqlDatabaseIntrospectionFactory.class);
	}

	/**
	 * Supplies the key Set<ISqlTypeEvaluator<?>>, matched by its full generic type. A consumer
	 * must ask for exactly this wildcard type to receive it. The method has no scope annotation,
	 * so Guice runs it again for each injection, and each consumer gets a newly built set. An
	 * evaluator class that is not listed here is absent from the set, even if it exists.
	 */
	@Provides
	public Set<ISqlTypeEvaluator<?>> getSqlTypeEvaluators(Injector injector)
	{
		// Generic evaluators come first, then the Microsoft SQL specific ones. ImmutableSet keeps
		// this insertion order when iterated, so reordering the list changes the order a consumer
		// sees. Each instance comes from injector.getInstance, which satisfies its @Inject
		// members.
		return ImmutableSet.of(
			injector.getInstance(BinaryDataSqlTypeEvaluator.class),
			injector.getInstance(IntegerSqlTypeEvaluator.class),
			injector.getInstance(StringSqlTypeEvaluator.class),
			injector.getInstance(BigIntegerMsSqlTypeEvaluator.class),
			injector.getInstance(BinaryMsSqlTypeEvaluator.class),
			injector.getInstance(CharMsSqlTypeEvaluator.class),
			injector.getInstance(Datetime2MsSqlTypeEvaluator.class),
			injector.getInstance(DatetimeMsSqlTypeEvaluator.class),
			injector.getInstance(IdentityMsSqlTypeEvaluator.class),
			injector.getInstance(ImageMsSqlTypeEvaluator.class),
			injector.getInstance(IntegerMsSqlTypeEvaluator.class),
			injector.getInstance(NCharMsSqlTypeEvaluator.class),
			injector.getInstance(NTextMsSqlTypeEvaluator.class),
			injector.getInstance(NVarcharMsSqlTypeEvaluator.class),
			injector.getInstance(NumericMsSqlTypeEvaluator.class),
			injector.getInstance(SmallIntegerMsSqlTypeEvaluator.class),
			injector.getInstance(TimestampMsSqlTypeEvaluator.class),
			injector.getInstance(VarbinaryMsSqlTypeEvaluator.class),
			injector.getInstance(VarcharMsSqlTypeEvaluator.class)
		);
	}

	/**
	 * Supplies Set<ISqlExpressionEvaluator<?>> the same way as the type set. The set is rebuilt on
	 * each injection, and an expression evaluator is only available if it is listed below.
	 */
	@Provides
	public Set<ISqlExpressionEvaluator<?>> getExpressionEvaluators(Injector injector)
	{
		// The list is mostly alphabetical, but SqlFunctionSqlExpressionEvaluator sits between Nvl
		// and Or. Because ImmutableSet keeps insertion order, that is the position at which it is
		// iterated.
		return ImmutableSet.of(
			injector.getInstance(AbsSqlExpressionEvaluator.class),
			injector.getInstance(AndSqlExpressionEvaluator.class),
			injector.getInstance(BitwiseAndSqlExpressionEvaluator.class),
			injector.getInstance(CaseSqlExpressionEvaluator.class),
			injector.getInstance(CastSqlExpressionEvaluator.class),
			injector.getInstance(CeilingSqlExpressionEvaluator.class),
			injector.getInstance(ChecksumSqlExpressionEvaluator.class),
			injector.getInstance(ColumnSqlExpressionEvaluator.class),
			injector.getInstance(ConcatSqlExpressionEvaluator.class),
			injector.getInstance(ConstantSqlExpressionEvaluator.class),
			injector.getInstance(ConvertSqlExpressionEvaluator.class),
			injector.getInstance(CountSqlExpressionEvaluator.class),
			injector.getInstance(CreateUUIDSqlExpressionEvaluator.class),
			injector.getInstance(DataLengthSqlExpressionEvaluator.class),
			injector.getInstance(DateAddSqlExpressionEvaluator.class),
			injector.getInstance(DateDiffSqlExpressionEvaluator.class),
			injector.getInstance(DateTimeFromPartsSqlExpressionEvaluator.class),
			injector.getInstance(DateTimePartSqlExpressionEvaluator.class),
			injector.getInstance(DivideSqlExpressionEvaluator.class),
			injector.getInstance(EqSqlExpressionEvaluator.class),
			injector.getInstance(FormatDateTimeSqlExpressionEvaluator.class),
			injector.getInstance(GtSqlExpressionEvaluator.class),
			injector.getInstance(HashBytesSqlExpressionEvaluator.class),
			injector.getInstance(InSqlExpressionEvaluator.class),
			injector.getInstance(IndexOfSqlExpressionEvaluator.class),
			injector.getInstance(IsNullSqlExpressionEvaluator.class),
			injector.getInstance(LeftTrimSqlExpressionEvaluator.class),
			injector.getInstance(LengthSqlExpressionEvaluator.class),
			injector.getInstance(LocalDateTimeConstantSqlExpressionEvaluator.class),
			injector.getInstance(Log10SqlExpressionEvaluator.class),
			injector.getInstance(LtSqlExpressionEvaluator.class),
			injector.getInstance(MaxSqlExpressionEvaluator.class),
			injector.getInstance(ModuloSqlExpressionEvaluator.class),
			injector.getInstance(MultiplySqlExpressionEvaluator.class),
			injector.getInstance(NotSqlExpressionEvaluator.class),
			injector.getInstance(NotNullSqlExpressionEvaluator.class),
			injector.getInstance(NvlSqlExpressionEvaluator.class),
			injector.getInstance(SqlFunctionSqlExpressionEvaluator.class),
			injector.getInstance(OrSqlExpressionEvaluator.class),
			injector.getInstance(ParamSqlExpressionEvaluator.class),
			injector.getInstance(PlusSqlExpressionEvaluator.class),
			injector.getInstance(RawSqlExpressionEvaluator.class),
			injector.getInstance(ReplaceSqlExpressionEvaluator.class),
			injector.getInstance(ReplicateSqlExpressionEvaluator.class),
			injector.getInstance(RightTrimSqlExpressionEvaluator.class),
			injector.getInstance(RoundSqlExpressionEvaluator.class),
			injector.getInstance(SignSqlExpressionEvaluator.class),
			injector.getInstance(StuffSqlExpressionEvaluator.class),
			injector.getInstance(SubquerySqlExpressionEvaluator.class),
			injector.getInstance(SubstringSqlExpressionEvaluator.class),
			injector.getInstance(SubtractSqlExpressionEvaluator.class),
			injector.getInstance(ToLowerSqlExpressionEvaluator.class),
			injector.getInstance(ToUpperSqlExpressionEvaluator.class),
			injector.getInstance(TruncateSqlExpressionEvaluator.class),
			injector.getInstance(UnicodeSqlExpressionEvaluator.class),
			injector.getInstance(XorSqlExpressionEvaluator.class)
		);
	}

	/**
	 * Supplies Set<ISqlOperatorEvaluator<?>> for the statement-level evaluators: DDL for tables,
	 * views and indexes, and the DML select, insert, update and delete. A new operator evaluator
	 * must be added here to take part.
	 */
	@Provides
	public Set<ISqlOperatorEvaluator<?>> getOperatorEvaluators(Injector injector)
	{
		// There are twelve entries, listed alphabetically and iterated in that order. Every one of
		// them comes from the injector, so its dependencies such as IColumnDefinitionEvaluator are
		// resolved through the bindings in configure.
		return ImmutableSet.of(
			injector.getInstance(AlterTableOperatorEvaluator.class),
			injector.getInstance(CreateIndexOperatorEvaluator.class),
			injector.getInstance(CreateTableOperatorEvaluator.class),
			injector.getInstance(CreateViewOperatorEvaluator.class),
			injector.getInstance(DeleteOperatorEvaluator.class),
			injector.getInstance(DropIndexOperatorEvaluator.class),
			injector.getInstance(DropTableOperatorEvaluator.class),
			injector.getInstance(DropViewOperatorEvaluator.class),
			injector.getInstance(InsertOperatorEvaluator.class),
			injector.getInstance(RenameOperatorEvaluator.class),
			injector.getInstance(SelectOperatorEvaluator.class),
			injector.getInstance(UpdateOperatorEvaluator.class)
		);
	}

	/**
	 * Supplies Set<ITableSourceEvaluator<?>> with five evaluators, again unscoped and rebuilt for
	 * each consumer that injects it.
	 */
	@Provides
	public Set<ITableSourceEvaluator<?>> getTableSources(Injector injector)
	{
		// This list is not alphabetical: Dual, TableReference, MultiTableSource, Joined, then
		// SelectTableSource. Iteration keeps exactly this order.
		return ImmutableSet.of(
			injector.getInstance(DualEvaluator.class),
			injector.getInstance(TableReferenceEvaluator.class),
			injector.getInstance(MultiTableSourceEvaluator.class),
			injector.getInstance(JoinedTableEvaluator.class),
			injector.getInstance(SelectTableSourceEvaluator.class)
		);
	}
}
