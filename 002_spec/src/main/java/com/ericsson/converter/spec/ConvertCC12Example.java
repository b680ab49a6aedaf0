/*
 * Command-line entry: checks for three arguments, parses the old spec, loads the UI strings, then
 * passes both with the loaded mapping spec to ConvertCC12.
 */
package com.ericsson.converter.spec;

import com.sysavio.content.contentclass.util.SpecUtil;

import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Example of the public calls: parses an old spec, then stores the default content class with the
 * options of a mapping spec, labelled from a UI strings properties file.
 */
public class ConvertCC12Example
{
    public static void main(String[] args) throws Exception
    {
        if (args.length != 3)
        {
            // With the wrong number of arguments it prints usage and returns without reading any
            // file.
            System.out.println("Usage: ConvertCC12Example <oldSpecFile> <mappingSpecFile> <uiStringsPropertiesFile>");
            return;
        }
        OldSpec oldSpec = new OldSpecParser12().parse(args[0]);
        Properties uiStrings = new Properties();
        // FileReader uses the platform's default charset, and the reader is closed before
        // conversion starts.
        try (Reader reader = new FileReader(args[2]))
        {
            uiStrings.load(reader);
        }
        new ConvertCC12().convert(oldSpec, SpecUtil.loadSpecification(args[1]), uiStrings);
    }
}
