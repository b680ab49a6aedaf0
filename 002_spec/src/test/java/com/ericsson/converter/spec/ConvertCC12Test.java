/*
 * Tests that converting the example old definition, with its UI strings and the template
 * specification, stores a default content class with the expected metadata. The test runs the
 * conversion, then reads the metadata of the default content class back from a local PostgreSQL
 * database and checks it with XPath. The relative paths require the module directory as the
 * working directory.
 */
package com.ericsson.converter.spec;

import static org.junit.Assert.assertEquals;

import com.sysavio.content.contentclass.util.SpecUtil;

import java.io.FileReader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class ConvertCC12Test {

    @Test
    public void storesContentClassWithAddedFieldsLongFormatAndOptions() throws Exception {
        Properties uiStrings = new Properties();
        uiStrings.load(new FileReader("../example/old.properties"));
        OldSpec oldSpec = new OldSpecParser12().parse("../example/definition.xml");
        new ConvertCC12().convert(oldSpec, SpecUtil.loadSpecification("../001_com/src/main/resources/definition.xml"), uiStrings);

        String metadata;
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/ecmf", "ecmf", "ecmf");
             ResultSet rs = c.createStatement().executeQuery("SELECT metadata FROM content_class WHERE is_default")) {
            // The test assumes a default row exists: with none, getString throws an SQLException,
            // and with several only the first row returned is checked.
            rs.next();
            metadata = rs.getString(1);
        }
        XPath xpath = XPathFactory.newInstance().newXPath();
        // This is the common prefix for field nodes under the Package asset, reused by every check
        // below.
        String fields = "//asset[@path='Package']/field";
        // Each pair holds an XPath expression and its expected string value; a missing attribute
        // evaluates to the empty string, so the Notes check expects no fieldType attribute.
        String[][] expected = {
            // a core field that the template lacks is added and enabled
            {"concat(" + fields + "[@path='/Fields/Year']/@enabled, ' ', " + fields + "[@path='/Fields/Year']/@max)", "true 1"},
            // enabling a mapped field enables its parents
            {fields + "[@path='/Fields/Details']/@enabled", "true"},
            // TEXT_AREA stays only for a long format field
            {fields + "[@path='/Fields/Summary']/@fieldType", "TEXT_AREA"},
            {fields + "[@path='/Fields/Notes']/@fieldType", ""},
            // custom fields come with their limits, after the container
            {"count(" + fields + "[@path='/Fields/CustomFields'])", "2"},
            {"concat(" + fields + "[@path='/Fields/CustomFields/CustomField[1]']/@max, ' ', "
                    + fields + "[@path='/Fields/CustomFields/CustomField[1]']/@includeInBatch)", "4 true"},
            // options of the mapping spec, labelled by the UI strings or by their own text
            {fields + "[@path='/Fields/Rating']/option[@name='rating.g']", "General audiences"},
            {fields + "[@path='/Fields/Details/Genre']/option[@name='genre.drama']", "Drama"},
        };
        for (String[] check : expected) {
            // The metadata is wrapped in a fresh reader for each check because an InputSource is
            // consumed by one parse, and the expression doubles as the failure message.
            assertEquals(check[0], check[1], xpath.evaluate(check[0], new InputSource(new StringReader(metadata))));
        }
    }
}
