/*
 * Stand-in for a Microsoft SQL Server, which cannot run here (see README): a JDBC DataSource whose connections
 * keep the text of every statement they are given, in order, and answer each query with the rows that the caller
 * queued beforehand. It executes nothing.
 */
package com._1c.dmf.standin;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.logging.Logger;

import javax.sql.DataSource;
import javax.sql.RowSetMetaData;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

/**
 * DataSource standing in for Microsoft SQL Server: records statements, answers queries with queued rows.
 */
public class MsSqlStandInDataSource implements DataSource
{
    private final List<String> statements = new ArrayList<>();
    private final Deque<ResultSet> queuedResults = new ArrayDeque<>();

    /**
     * Queues the rows that answer the next query not yet answered.
     *
     * @param columnNames names of the result columns
     * @param columnTypes {@link Types} of the result columns, in the same order
     * @param rows values of each row, in column order
     */
    public synchronized void queueRows(List<String> columnNames, List<Integer> columnTypes, List<List<?>> rows)
        throws SQLException
    {
        Preconditions.checkArgument(columnNames.size() == columnTypes.size(), "one type per column");
        RowSetMetaData metaData = new RowSetMetaDataImpl();
        metaData.setColumnCount(columnNames.size());
        for (int i = 1; i <= columnNames.size(); i++)
        {
            metaData.setColumnName(i, columnNames.get(i - 1));
            metaData.setColumnLabel(i, columnNames.get(i - 1));
            metaData.setColumnType(i, columnTypes.get(i - 1));
            metaData.setNullable(i, ResultSetMetaData.columnNullable);
        }
        CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
        rowSet.setMetaData(metaData);
        for (List<?> row : rows)
        {
            Preconditions.checkArgument(row.size() == columnNames.size(), "one value per column");
            rowSet.moveToInsertRow();
            for (int i = 1; i <= row.size(); i++)
            {
                if (row.get(i - 1) == null)
                {
                    rowSet.updateNull(i);
                }
                else
                {
                    rowSet.updateObject(i, row.get(i - 1));
                }
            }
            rowSet.insertRow();
        }
        rowSet.moveToCurrentRow();
        rowSet.beforeFirst();
        queuedResults.add(rowSet);
    }

    /**
     * @return text of every statement given to the connections so far, in order
     */
    public synchronized List<String> getStatements()
    {
        return ImmutableList.copyOf(statements);
    }

    private synchronized void record(String sql)
    {
        statements.add(sql);
    }

    private synchronized ResultSet answer(String sql) throws SQLException
    {
        record(sql);
        if (queuedResults.isEmpty())
        {
            throw new SQLException("No rows queued for query: " + sql);
        }
        return queuedResults.poll();
    }

    @Override
    public Connection getConnection()
    {
        return proxy(Connection.class, new ConnectionHandler());
    }

    @Override
    public Connection getConnection(String username, String password)
    {
        // Both credentials are ignored, unlike a real SQL Server data source, which logs in with
        // them; each call gives a new connection with its own closed and auto-commit state.
        return getConnection();
    }

    @Override
    public PrintWriter getLogWriter() throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public void setLogWriter(PrintWriter out) throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public void setLoginTimeout(int seconds) throws SQLException
    {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public int getLoginTimeout()
    {
        // Fixed at 0, and setLoginTimeout throws, whereas a JDBC DataSource keeps the timeout it
        // is given.
        return 0;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        throw new SQLException("Not a wrapper");
    }

    @Override
    public boolean isWrapperFor(Class<?> iface)
    {
        return false;
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
    }

    /**
     * Connection: hands out statements and keeps the auto-commit state.
     */
    private final class ConnectionHandler implements InvocationHandler
    {
        private boolean autoCommit = true;
        private boolean closed;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws SQLException
        {
            switch (method.getName())
            {
                case "close":
                    closed = true;
                    return null;
                case "isClosed":
                    return closed;
                case "toString":
                    return "MsSqlStandInConnection";
                default:
                    break;
            }
            if (closed)
            {
                throw new SQLException("Connection is closed");
            }
            switch (method.getName())
            {
                case "createStatement":
                    return proxy(Statement.class, new StatementHandler());
                case "getAutoCommit":
                    return autoCommit;
                case "setAutoCommit":
                    autoCommit = (Boolean) args[0];
                    return null;
                case "commit":
                case "rollback":
                    if (autoCommit)
                    {
                        throw new SQLException("Cannot " + method.getName() + " in auto-commit mode");
                    }
                    return null;
                default:
                    // Any other Connection method, prepareStatement and prepareCall among them,
                    // throws here, though a real driver supports them.
                    throw new SQLFeatureNotSupportedException(method.getName());
            }
        }
    }

    /**
     * Statement: records each statement text and answers queries with the queued rows.
     */
    private final class StatementHandler implements InvocationHandler
    {
        private final List<String> batch = new ArrayList<>();
        private boolean closed;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws SQLException
        {
            if (method.getName().equals("close"))
            {
                closed = true;
                return null;
            }
            if (closed)
            {
                throw new SQLException("Statement is closed");
            }
            switch (method.getName())
            {
                case "execute":
                    record((String) args[0]);
                    // Always false and nothing runs, whereas JDBC execute returns true when the
                    // first result is a result set.
                    return false;
                case "executeUpdate":
                    record((String) args[0]);
                    // Always 0, where a real driver returns the count of rows the statement
                    // changed.
                    return 0;
                case "executeQuery":
                    return answer((String) args[0]);
                case "addBatch":
                    batch.add((String) args[0]);
                    return null;
                case "executeBatch":
                    batch.forEach(MsSqlStandInDataSource.this::record);
                    // Every update count is 0 here, unlike a real batch, which reports each
                    // statement's count.
                    int[] counts = new int[batch.size()];
                    batch.clear();
                    return counts;
                default:
                    throw new SQLFeatureNotSupportedException(method.getName());
            }
        }
    }
}
