/*
 * Configures Guice for the PostgreSQL flavour of the SQL framework. It fixes two tablespace-name
 * strings and binds the identifier, column-definition, result-set reader and introspection
 * interfaces to implementations. It also publishes four sets of evaluators: SQL types,
 * expressions, operators and table sources. The tablespace names are captured once in the
 * constructor and exposed by configure() as annotated String bindings. Each set comes from a
 * @Provides method that asks the same Injector for every listed evaluator class, so each evaluator
 * gets its own dependencies, including those String bindings, from Guice. An evaluator class takes
 * part in a set only if it is listed in the matching method.
 */
package com._1c.dmf.internal.sqlframework.postgresql;

import com._1c.dmf.internal.sqlframework.IDatabaseIntrospectionFactory;
import com._1c.dmf.internal.sqlframework.IResultSetDataReader;
import com._1c.dmf.internal.sqlframework.ISqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.ISqlIdentifierEvaluator;
import com._1c.dmf.internal.sqlframework.ISqlOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.ISqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.ITableSourceEvaluator;
import com._1c.dmf.internal.sqlframework.ResultSetDataReader;
import com._1c.dmf.internal.sqlframework.postgresql.expression.AbsSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.AndSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.BitwiseAndSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.CaseSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.CastSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.CeilingSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.ColumnSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.ConcatSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.ConstantSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.CountSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.DateTimePartSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.DateTruncSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.DivideSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.EqSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.GtSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.InSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.IndexOfSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.IsNullSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.LeftPadSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.LeftShiftSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.LeftTrimSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.LengthSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.LocalDateTimeConstantSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.Log10SqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.LtSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.MaxSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.ModuloSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.MultiplySqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.NotNullSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.NotSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.NvlSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.OidSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.OrSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.ParamSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.PlusSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.RawSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.RegExpMatchSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.ReplaceSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.ReplicateSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.RightTrimSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.RoundSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.SignSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.SqlFunctionSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.StuffSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.SubquerySqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.SubstringSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.SubtractSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.ToCharSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.ToDateTimeSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.ToLowerSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.ToUpperSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.TruncateSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.UnicodeSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.expression.XorSqlExpressionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.AlterTableOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.ColumnDefinitionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.CreateIndexOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.CreateTableOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.CreateViewOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.DeleteOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.DropIndexOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.DropTableOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.DropViewOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.IColumnDefinitionEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.InsertOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.RenameOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.SelectOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.operator.UpdateOperatorEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.tablesource.DualEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.tablesource.JoinedTableEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.tablesource.MultiTableSourceEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.tablesource.SelectTableSourceEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.tablesource.TableReferenceEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.BigIntegerPostgresqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.BinaryDataSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.BitPostgresqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.BooleanPostgresqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.ByteAPostgresqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.Int4PostgresqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.IntegerSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.MCharPostgresqlTypeEvalutator;
import com._1c.dmf.internal.sqlframework.postgresql.types.MVarcharPostgresqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.NumericPostgresqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.RealPostgresqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.Serial4PostgresqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.StringSqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.TextPostgresqlTypeEvaluator;
import com._1c.dmf.internal.sqlframework.postgresql.types.TimestampPostgresqlTypeEvaluator;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.Provides;

import java.util.Set;

import javax.annotation.Nullable;

/**
 * Nothing here is usable until the module is installed into an injector, for example through
 * Guice.createInjector. Guice keys the four evaluator sets by their full generic types, so an
 * injection point must ask for exactly Set<ISqlTypeEvaluator<?>>, Set<ISqlExpressionEvaluator<?>>,
 * Set<ISqlOperatorEvaluator<?>> or Set<ITableSourceEvaluator<?>>.
 */
public class PostgresqlModule extends AbstractModule
{
    /**
     * Never null after construction: a null argument is stored as the empty string, which is what
     * consumers receive when no data tablespace was given.
     */
    private final String dataTablespaceName;
    /**
     * Follows the same null-to-empty rule as the data name, but is kept separately and bound under
     * its own annotation.
     */
    private final String indexTablespaceName;
    
    /**
     * Either argument may be null; for example new PostgresqlModule(null, "idx") stores "" as the
     * data name and "idx" as the index name.
     */
    public PostgresqlModule(@Nullable String dataTablespaceName, @Nullable String indexTablespaceName)
    {
        // Guava's nullToEmpty returns non-null input unchanged, so only null becomes empty; a
        // blank or whitespace-only name passes through exactly as given.
        this.dataTablespaceName = Strings.nullToEmpty(dataTablespaceName);
        this.indexTablespaceName = Strings.nullToEmpty(indexTablespaceName);
    }

    /**
     * Guice calls this once while building the injector; it only declares bindings, so no
     * evaluator or reader is constructed here.
     */
    @Override
    protected void configure()
    {
        // The qualifier annotations are what tell the two Strings apart. toInstance binds the
        // exact value held by this module, so code injecting @DataTablespaceName String sees ""
        // rather than null when none was supplied.
        bind(String.class).annotatedWith(DataTablespaceName.class).toInstance(dataTablespaceName);
        bind(String.class).annotatedWith(IndexTablespaceName.class).toInstance(indexTablespaceName);
        // These are linked bindings with no scope given here, so Guice makes a new implementation
        // instance for each injection unless the implementation class declares a scope itself.
        bind(ISqlIdentifierEvaluator.class).to(PostgresqlSqlIdentifierEvaluator.class); 
        bind(IColumnDefinitionEvaluator.class).to(ColumnDefinitionEvaluator.class);
        // Unlike its neighbours, the reader implementation comes from the shared framework package
        // rather than from the PostgreSQL package.
        bind(IResultSetDataReader.class).to(ResultSetDataReader.class);
        // Anything injecting IDatabaseIntrospectionFactory receives the PostgreSQL factory through
        // this binding.
        bind(IDatabaseIntrospectionFactory.class).to(PostgresqlDatabaseIntrospectionFactory.class);
    }
        
    /**
     * This provider method has no scope annotation, so Guice runs it again each time the set is
     * injected. The Injector parameter is supplied by Guice itself and lets each evaluator class
     * be resolved with its own dependencies.
     */
    @Provides
    public Set<ISqlTypeEvaluator<?>> getSqlTypeEvaluators(Injector injector) {
    	// ImmutableSet.of iterates in the written order and drops any element equal to an earlier
    	// one. If two evaluators compared equal, only the first would remain in the set.
    	return ImmutableSet.of(injector.getInstance(BinaryDataSqlTypeEvaluator.class), injector.getInstance(IntegerSqlTypeEvaluator.class),
    			injector.getInstance(StringSqlTypeEvaluator.class), injector.getInstance(BigIntegerPostgresqlTypeEvaluator.class),
    			injector.getInstance(BitPostgresqlTypeEvaluator.class), injector.getInstance(BooleanPostgresqlTypeEvaluator.class), injector.getInstance(ByteAPostgresqlTypeEvaluator.class),
    			injector.getInstance(Int4PostgresqlTypeEvaluator.class), injector.getInstance(MCharPostgresqlTypeEvalutator.class), injector.getInstance(MVarcharPostgresqlTypeEvaluator.class),
    			injector.getInstance(NumericPostgresqlTypeEvaluator.class), injector.getInstance(RealPostgresqlTypeEvaluator.class), injector.getInstance(Serial4PostgresqlTypeEvaluator.class),
    			injector.getInstance(TextPostgresqlTypeEvaluator.class), injector.getInstance(TimestampPostgresqlTypeEvaluator.class));
    }
    
    /**
     * Expression evaluators are gathered the same way as the type evaluators. The list is mostly
     * alphabetical but not strictly so (Max sits before LeftPad), and iteration follows this
     * written order.
     */
    @Provides
    public Set<ISqlExpressionEvaluator<?>> getExpressionEvaluators(Injector injector) {
    	// Fifty-four classes are listed. If any one of them cannot be resolved or constructed,
    	// getInstance throws a Guice ConfigurationException or ProvisionException, and the whole
    	// set then fails to be provided.
    	return  ImmutableSet.of(injector.getInstance(AbsSqlExpressionEvaluator.class), 
    			injector.getInstance(AndSqlExpressionEvaluator.class),
    			injector.getInstance(BitwiseAndSqlExpressionEvaluator.class),
    			injector.getInstance(CaseSqlExpressionEvaluator.class),
    			injector.getInstance(CastSqlExpressionEvaluator.class),
    			injector.getInstance(CeilingSqlExpressionEvaluator.class),
    			injector.getInstance(ColumnSqlExpressionEvaluator.class),
    			injector.getInstance(ConcatSqlExpressionEvaluator.class),
    			injector.getInstance(ConstantSqlExpressionEvaluator.class),
    			injector.getInstance(CountSqlExpressionEvaluator.class),
    			injector.getInstance(DateTimePartSqlExpressionEvaluator.class),
    			injector.getInstance(DateTruncSqlExpressionEvaluator.class),
    			injector.getInstance(DivideSqlExpressionEvaluator.class),
    			injector.getInstance(EqSqlExpressionEvaluator.class),
    			injector.getInstance(GtSqlExpressionEvaluator.class),
    			injector.getInstance(InSqlExpressionEvaluator.class),
    			injector.getInstance(IndexOfSqlExpressionEvaluator.class),
    			injector.getInstance(IsNullSqlExpressionEvaluator.class),
    			injector.getInstance(MaxSqlExpressionEvaluator.class),  
    			injector.getInstance(LeftPadSqlExpressionEvaluator.class),
    			injector.getInstance(LeftShiftSqlExpressionEvaluator.class),
    			injector.getInstance(LeftTrimSqlExpressionEvaluator.class),
    			injector.getInstance(LengthSqlExpressionEvaluator.class),
    			injector.getInstance(LtSqlExpressionEvaluator.class),
    			injector.getInstance(LocalDateTimeConstantSqlExpressionEvaluator.class),
    			injector.getInstance(Log10SqlExpressionEvaluator.class),   
    			injector.getInstance(ModuloSqlExpressionEvaluator.class), 
    			injector.getInstance(MultiplySqlExpressionEvaluator.class),  
    			injector.getInstance(NotSqlExpressionEvaluator.class), 
    			injector.getInstance(NotNullSqlExpressionEvaluator.class), 
    			injector.getInstance(NvlSqlExpressionEvaluator.class),
    			injector.getInstance(OidSqlExpressionEvaluator.class),
    			injector.getInstance(SqlFunctionSqlExpressionEvaluator.class),
    			injector.getInstance(OrSqlExpressionEvaluator.class),
    			injector.getInstance(ParamSqlExpressionEvaluator.class),
    			injector.getInstance(PlusSqlExpressionEvaluator.class),
    			injector.getInstance(RawSqlExpressionEvaluator.class),
    			injector.getInstance(RegExpMatchSqlExpressionEvaluator.class),
    			injector.getInstance(ReplaceSqlExpressionEvaluator.class),
    			injector.getInstance(ReplicateSqlExpressionEvaluator.class),
    			injector.getInstance(RightTrimSqlExpressionEvaluator.class),
    			injector.getInstance(RoundSqlExpressionEvaluator.class),
    		    injector.getInstance(SignSqlExpressionEvaluator.class),
    		    injector.getInstance(StuffSqlExpressionEvaluator.class),
    		    injector.getInstance(SubquerySqlExpressionEvaluator.class),
    		    injector.getInstance(SubstringSqlExpressionEvaluator.class),
    		    injector.getInstance(SubtractSqlExpressionEvaluator.class),
    			injector.getInstance(ToCharSqlExpressionEvaluator.class),
    			injector.getInstance(ToDateTimeSqlExpressionEvaluator.class),
    			injector.getInstance(ToLowerSqlExpressionEvaluator.class),
    			injector.getInstance(ToUpperSqlExpressionEvaluator.class),
    			injector.getInstance(TruncateSqlExpressionEvaluator.class),
    			injector.getInstance(UnicodeSqlExpressionEvaluator.class),
    			injector.getInstance(XorSqlExpressionEvaluator.class));
    }
    
    /**
     * Operator evaluators are collected into one immutable set. An operator class left out of this
     * list is absent from the set that every Set<ISqlOperatorEvaluator<?>> injection point
     * receives.
     */
    @Provides
    public Set<ISqlOperatorEvaluator<?>> getOperatorEvaluators(Injector injector) {
    	// The twelve classes are listed alphabetically, and each one is built through the injector
    	// so that it gets its own injected collaborators.
    	return ImmutableSet.of(injector.getInstance(AlterTableOperatorEvaluator.class),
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
    			injector.getInstance(UpdateOperatorEvaluator.class));
    }
    
    /**
     * Table-source evaluators are gathered the same way as the other sets. These five are not
     * listed alphabetically, and a consumer iterating the set sees them in exactly this order.
     */
    @Provides
    public Set<ITableSourceEvaluator<?>> getTableSources(Injector injector) {
    	// DualEvaluator comes first and SelectTableSourceEvaluator last; reordering these lines
    	// changes the iteration order of the injected set.
    	return  ImmutableSet.of(injector.getInstance(DualEvaluator.class),
    			injector.getInstance(TableReferenceEvaluator.class),
    			injector.getInstance(MultiTableSourceEvaluator.class),
    			injector.getInstance(JoinedTableEvaluator.class),
    			injector.getInstance(SelectTableSourceEvaluator.class));
    }
}
