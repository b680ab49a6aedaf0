/*
 * Shared test helpers: the example input folder, JDBC connections to a local PostgreSQL database,
 * and XPath evaluation on XML strings.
 */
package com.sysavio.content.contentclass;

import java.io.File;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

/**
 * The example input, the ecmf database that .ci/run starts, and XPath on XML text.
 */
public class TestSupport {

    /**
     * A relative path, resolved against the working directory, so tests must run from a folder
     * beside the example folder.
     */
    public static final File EXAMPLE = new File("../example");

    public static Connection db() throws SQLException {
        return DriverManager.getConnection("jdbc:postgresql://localhost:5432/ecmf", "ecmf", "ecmf");
    }

    public static void dropTable(String table) throws SQLException {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // IF EXISTS makes this a no-op when the table is absent; the name goes into the SQL
            // unquoted.
            s.execute("DROP TABLE IF EXISTS " + table);
        }
    }

    public static String xpath(String xml, String expression) throws Exception {
        return XPathFactory.newInstance().newXPath().evaluate(expression, new InputSource(new StringReader(xml)));
    }
}
