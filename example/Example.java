/*
 * Builds a PostgreSQL data source from environment variables, then uses one connection to recreate
 * the example_goods table, insert three priced rows and print them sorted by name. After that
 * connection is closed, it prints the table's columns as the data source's introspection reports
 * them. Tables, rows and queries are all built as operator and expression objects, and the
 * framework turns them into SQL.
 */
import static com._1c.dmf.sql.expressions.SqlExpressions.column;
import static com._1c.dmf.sql.expressions.SqlExpressions.constant;
import static com._1c.dmf.sql.operators.SqlOperators.assign;
import static com._1c.dmf.sql.operators.SqlOperators.column;
import static com._1c.dmf.sql.operators.SqlOperators.columns;
import static com._1c.dmf.sql.operators.SqlOperators.createTable;
import static com._1c.dmf.sql.operators.SqlOperators.define;
import static com._1c.dmf.sql.operators.SqlOperators.dropTable;
import static com._1c.dmf.sql.operators.SqlOperators.from;
import static com._1c.dmf.sql.operators.SqlOperators.insert;
import static com._1c.dmf.sql.operators.SqlOperators.orderBy;
import static com._1c.dmf.sql.operators.SqlOperators.select;
import static com._1c.dmf.sql.operators.SqlOperators.table;

import com._1c.dmf.internal.sqlframework.SqlDataSourceFactory;
import com._1c.dmf.sql.ISqlRowSet;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.Column;
import com._1c.dmf.sql.operators.CreateTableOperator;
import com._1c.dmf.sql.operators.TableReference;
import com._1c.dmf.sql.types.postgresql.PostgresqlTypes;
import com._1c.dmf.sqlframework.ISqlConnection;
import com._1c.dmf.sqlframework.ISqlDataSource;
import com._1c.dmf.sqlframework.SqlExecutionException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.postgresql.ds.PGSimpleDataSource;

/**
 * Creates a table on the local PostgreSQL server, writes a few rows, reads them back and prints what
 * introspection finds. Connection settings come from PGHOST, PGPORT, PGDATABASE, PGUSER and PGPASSWORD.
 */
public class Example {

    public static void main(String[] args) {
        PGSimpleDataSource dataSource = new PGSimpleDataSource();
        dataSource.setServerNames(new String[] { env("PGHOST", "localhost") });
        // Integer.parseInt throws NumberFormatException when PGPORT is set to something that is
        // not a whole number, so the program stops before any connection is made.
        dataSource.setPortNumbers(new int[] { Integer.parseInt(env("PGPORT", "5432")) });
        dataSource.setDatabaseName(env("PGDATABASE", "sqlframework"));
        dataSource.setUser(env("PGUSER", "postgres"));
        dataSource.setPassword(env("PGPASSWORD", "postgres"));

        // Every later connection and the introspection come from this single framework data source
        // wrapping the PostgreSQL one.
        ISqlDataSource sqlDataSource = new SqlDataSourceFactory().createPostgresql(dataSource, null, null);
        SqlIdentifier goods = SqlIdentifier.name("example_goods");
        SqlIdentifier name = SqlIdentifier.name("name");
        SqlIdentifier price = SqlIdentifier.name("price");

        // Closing this block releases the connection before the introspection below runs.
        try (ISqlConnection connection = sqlDataSource.getSqlConnection()) {
            try {
                // Dropping first lets the example be run repeatedly; on a first run the drop fails
                // and the exception is swallowed so creation still proceeds.
                connection.execute(dropTable(goods));
            } catch (SqlExecutionException e) {
                // the table is not there yet
            }
            connection.execute(createTable(goods, "", List.of(
                    column("id", define(PostgresqlTypes.serial4(), false, true, null, null)),
                    column("name", define(PostgresqlTypes.text(), false, false, null, null)),
                    column("price", define(PostgresqlTypes.numeric(10, 2), null)))));
            // Prices are kept as strings and turned into BigDecimal so that "3.50" reaches the
            // numeric(10, 2) column exactly, with scale 2, rather than as a binary floating-point
            // value.
            for (Object[] row : new Object[][] { { "tea", "3.50" }, { "coffee", "4.20" }, { "cocoa", "2.80" } }) {
                connection.execute(insert(goods, List.of(name, price), List.of(
                        constant(PostgresqlTypes.text(), row[0]),
                        constant(PostgresqlTypes.numeric(10, 2), new BigDecimal((String) row[1])))));
            }

            // The select names the table through the "public" schema, while create and insert use
            // the bare name.
            TableReference goodsTable = table(SqlIdentifier.name("public"), goods.getName());
            // The row set is closed by its own try block, before the connection that produced it.
            try (ISqlRowSet rows = connection.executeQuery(select(
                    columns(assign(name, column(goodsTable, name)), assign(price, column(goodsTable, price))),
                    from(goodsTable), orderBy(column(goodsTable, name))), Map.of())) {
                // With the three rows inserted above and ordering by name, the output is cocoa
                // 2.80, coffee 4.20, tea 3.50.
                while (rows.next()) {
                    System.out.println(rows.getString(name) + " " + rows.getBigDecimal(price));
                }
            }
        }

        // Introspection returns every table as a CreateTableOperator; the loop prints only the one
        // whose identifier equals goods, and SqlIdentifier equality compares names only.
        for (CreateTableOperator created : sqlDataSource.getIntrospection().getTables()) {
            if (created.getTableName().equals(goods)) {
                System.out.println("table " + created.getTableName());
                for (Column each : created.getColumns()) {
                    // A column prints NOT NULL only when it is not nullable and PRIMARY KEY only
                    // when flagged as such; otherwise only its name and type appear.
                    System.out.println("  " + each.getName() + " " + each.getDefinition().getSqlType()
                            + (each.getDefinition().isNullable() ? "" : " NOT NULL")
                            + (each.getDefinition().isPrimaryKey() ? " PRIMARY KEY" : ""));
                }
            }
        }
    }

    /**
     * Returns the default both when the variable is unset and when it is set to an empty string.
     */
    private static String env(String name, String defaultValue) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
