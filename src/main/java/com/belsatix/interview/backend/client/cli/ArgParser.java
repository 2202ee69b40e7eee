/*
 * Parses the command line with Apache Commons CLI into RunSettings. It returns empty after
 * printing usage when help is requested or an argument is rejected. It supports a debug flag, a
 * help flag and two mutually exclusive phase selectors, startFrom and phase. Phase numbers are
 * only parsed as integers here; their range is not checked.
 */
package com.belsatix.interview.backend.client.cli;

import com.belsatix.interview.backend.client.Phase;

import java.util.Optional;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.log4j.Logger;

public class ArgParser {

    private static final Logger log = Logger.getLogger(ArgParser.class);

    private final Options options;
    private final HelpFormatter formatter;
    private final CommandLineParser parser;

    public ArgParser() {

        this.parser = new DefaultParser();

        final HelpFormatter formatter = new HelpFormatter();
        formatter.setWidth(180);
        this.formatter = formatter;

        final Option debugOption = Option.builder("d")
                .longOpt("debug")
                .hasArg(false)
                .desc("Enables debug description.")
                .build();

        final Option startFromOption = Option.builder("from")
                .longOpt("startFrom")
                .hasArg()
                .argName("phase index")
                .desc("Chooses the phase number to start from (with numbering starting from 1). Cannot be used along with '--phase'.")
                .build();

        final Option phaseOption = Option.builder("p")
                .longOpt("phase")
                .hasArg()
                .argName("phase index")
                .desc("Chooses the only phase number that should be run. Cannot be used along with '--startFrom'.")
                .build();

        // Placing both selectors in one OptionGroup makes the parser reject a command line that
        // gives both, and that rejection surfaces as a ParseException.
        final OptionGroup selectPhasesOptions = new OptionGroup()
                .addOption(startFromOption)
                .addOption(phaseOption);

        final Option helpOption = Option.builder("h")
                .longOpt("help")
                .desc("Shows this help message.")
                .build();

        this.options = new Options()
                .addOption(debugOption)
                .addOptionGroup(selectPhasesOptions)
                .addOption(helpOption);
    }

    public final Optional<RunSettings> parseArgs(String[] args) {

        CommandLine cmdLine;
        try {
            // Unknown options, a missing value for -from or -p, and both selectors given together
            // all throw ParseException here.
            cmdLine = parser.parse(options, args);
        } catch (ParseException e) {
            log.error("There was a problem with parsing arguments: " + e.getMessage());
            final String syntax = "java -jar testclient.jar [options]";
            formatter.printHelp(syntax, options);
            return Optional.empty();
        }

        // --help
        if (cmdLine.hasOption("h")) {
            final String syntax = "java -jar testclient.jar [options]";
            formatter.printHelp(syntax, options);
            return Optional.empty();
        }

        // --debug
        final boolean debug = Phase.isDebugEnabled() || cmdLine.hasOption("d");
        log.info("Debug mode " + (debug ? "enabled" : "disabled"));

        // (--startFrom | --phase)
        final int startPhase;
        final Integer onlyPhase;
        try {
            // A missing -from defaults to 1, and a missing -p gives null, meaning no single phase.
            // A non-numeric value such as "two" throws NumberFormatException and prints usage,
            // while zero or negative numbers pass through.
            startPhase = Optional.ofNullable(cmdLine.getOptionValue("from"))
                    .map(Integer::parseInt)
                    .orElse(1);

            onlyPhase = Optional.ofNullable(cmdLine.getOptionValue("p"))
                    .map(Integer::parseInt)
                    .orElse(null);
        } catch (NumberFormatException e) {
            log.error("There was a problem with parsing arguments: " + e.getMessage());
            formatter.printHelp("java -jar testclient.jar [options]", options);
            return Optional.empty();
        }

        if (onlyPhase == null) {
            log.info("Testing to be started from phase " + startPhase);
        } else {
            log.info("Testing phase "+onlyPhase);
        }

        // The builder's constructor and setters are package-private, so only code in this package
        // can build settings.
        final RunSettings runSettings = new RunSettingsBuilder()
                .setDebug(debug)
                .setStartPhase(startPhase)
                .setOnlyPhase(onlyPhase)
                .build();

        return Optional.of(runSettings);
    }

}
