/*
 * Converts the example into a temporary folder and checks the written spec and properties files.
 */
package com.sysavio.content.contentclass;

import static com.sysavio.content.contentclass.TestSupport.xpath;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpecConverterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mergesAutofillProvidersOldWinningSortedByName() throws Exception {
        new SpecConverter(TestSupport.EXAMPLE.getPath(), tmp.getRoot().getPath()).run("definition.xml", "old.properties");

        String spec = Files.readString(new File(tmp.getRoot(), "definition.xml").toPath());
        String provider = "/specification/autofillProviders/provider";
        // One concat expression gathers the three providers' names and classes with their count,
        // so order, content and a total of exactly three are checked at once; by the test name,
        // providers are sorted by name and the old one wins on a clash.
        assertEquals("imdb=com.example.autofill.ImdbProvider local=com.example.autofill.LocalProvider tmdb=com.example.autofill.TmdbProvider 3",
                xpath(spec, "concat(" + provider + "[1]/@name, '=', " + provider + "[1]/@javaClass, ' ', "
                        + provider + "[2]/@name, '=', " + provider + "[2]/@javaClass, ' ', "
                        + provider + "[3]/@name, '=', " + provider + "[3]/@javaClass, ' ', count(" + provider + "))"));
        assertEquals("Old package", xpath(spec, "/specification/title/alias"));
        // The title is expected on the second line of the written properties file.
        assertEquals("app.title=Video on demand", Files.readAllLines(new File(tmp.getRoot(), "ecmf.properties").toPath()).get(1));
    }
}
