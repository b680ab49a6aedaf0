/*
 * Runs the autofill provider conversion on the example folder and the local test database,
 * checking the rows it stores and that wrong arguments or missing inputs store nothing.
 */
package com.ericsson.converter.autofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysavio.content.contentclass.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;

public class ConvertAutofillProvidersTest {

    private static final String EXAMPLE = TestSupport.EXAMPLE.getPath();

    /**
     * Dropping the table before each test gives every run a database without it, which the second
     * test relies on.
     */
    @Before
    public void dropProviders() throws Exception {
        TestSupport.dropTable("autofillprovider");
    }

    @Test
    public void storesOneRowPerProvider() throws Exception {
        ConvertAutofillProviders.main(new String[] {EXAMPLE, "definition.xml", "old.properties"});

        // Expects exactly two rows, in id order, with the display names and classes of the
        // example's providers.
        try (Connection c = TestSupport.db();
             ResultSet rs = c.createStatement().executeQuery("SELECT displayname, javaclass FROM autofillprovider ORDER BY id")) {
            assertTrue(rs.next());
            assertEquals("IMDb lookup", rs.getString(1));
            assertEquals("com.example.autofill.ImdbProvider", rs.getString(2));
            assertTrue(rs.next());
            assertEquals("tmdb", rs.getString(1));
            assertEquals("com.example.autofill.TmdbProvider", rs.getString(2));
            assertFalse(rs.next());
        }
    }

    @Test
    public void storesNothingOnMissingInputOrWrongArguments() throws Exception {
        // Each bad input must leave the table absent: a missing folder, spec file or properties
        // file.
        ConvertAutofillProviders.main(new String[] {"no-such-folder", "definition.xml", "old.properties"});
        ConvertAutofillProviders.main(new String[] {EXAMPLE, "missing.xml", "old.properties"});
        ConvertAutofillProviders.main(new String[] {EXAMPLE, "definition.xml", "missing.properties"});

        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured only around the two-argument call, and the real stream comes back
        // even if main throws.
        System.setOut(new PrintStream(printed));
        try {
            ConvertAutofillProviders.main(new String[] {EXAMPLE, "definition.xml"});
        } finally {
            System.setOut(stdout);
        }
        assertTrue(printed.toString().startsWith("Usage:"));

        try (Connection c = TestSupport.db();
             ResultSet rs = c.createStatement().executeQuery("SELECT to_regclass('autofillprovider') IS NULL")) {
            rs.next();
            assertTrue("no run reached the database", rs.getBoolean(1));
        }
    }
}
