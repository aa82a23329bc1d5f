/*
 * Tests MisaRiaCompilator by writing real source files into a JUnit temporary directory and
 * compiling them. Before each test the logger manager is set by reflection into the compiler's
 * injected field. One test compiles against a jar built on the fly and checks both the output
 * class and open file descriptors; the other checks that a type error surfaces as
 * MisaRiaCompilatorException.
 */
package com.misaria.compilator;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.misaria.compilator.exception.MisaRiaCompilatorException;
import com.misaria.singleton.container.annotation.MisaRiaInject;
import com.misaria.starter.logger.manager.base.MisaRiaStarterLoggerManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaFileObject;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MisaRiaCompilatorTest {

	@TempDir
	Path directory;

	private final MisaRiaCompilator misaRiaCompilator = new MisaRiaCompilator();

	/**
	 * sets the logger manager into the @MisaRiaInject field, as the MisaRia singleton container does
	 */
	@BeforeEach
	void injectLoggerManager() throws Exception {
		for(Field field : MisaRiaCompilator.class.getDeclaredFields()) {
			MisaRiaInject misaRiaInject = field.getAnnotation(MisaRiaInject.class);

			// matching is by the annotation's name, not the field's type, so a different name
			// value would leave the logger manager unset.
			if(misaRiaInject != null && misaRiaInject.name().equals("serverStarterLoggerContainer")) {
				field.setAccessible(true);
				field.set(misaRiaCompilator, new MisaRiaStarterLoggerManager());
			}
		}
	}

	/**
	 * writes the code under the given name and wraps that single file as a JavaFileObject list for
	 * the compiler.
	 */
	private List<JavaFileObject> source(String name, String code) throws Exception {
		Path file = Files.writeString(directory.resolve(name), code);
		List<JavaFileObject> filesToCompile = new ArrayList<>();
		ToolProvider.getSystemJavaCompiler().getStandardFileManager(null, null, null).getJavaFileObjects(file.toFile()).forEach(filesToCompile::add);
		return filesToCompile;
	}

	@Test
	void compilesAgainstClassPathJarDespiteWarningsAndClosesIt() throws Exception {
		File library = directory.resolve("library.jar").toFile();
		Files.writeString(directory.resolve("Greeter.java"), "package lib; public class Greeter { public static String hi() { return \"hi\"; } }");
		// produces lib/Greeter.class in the temp directory, which the jar step below packs by
		// changing into that directory and adding lib.
		ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", directory.toString(), directory.resolve("Greeter.java").toString());
		java.util.spi.ToolProvider.findFirst("jar").orElseThrow().run(System.out, System.err, "cf", library.getPath(), "-C", directory.toString(), "lib");
		File output = Files.createDirectory(directory.resolve("output")).toFile();

		// the raw List draws javac warnings that must not fail the build, and Greeter is reachable
		// only through library.jar.
		misaRiaCompilator.compileJavaSourcesToOutputFile(source("App.java", "public class App { java.util.List raw = new java.util.ArrayList(); String hi = lib.Greeter.hi(); }"), List.of(library), output);

		assertTrue(new File(output, "App.class").isFile());

		// no descriptor of this process still points at the classpath jar
		for(File descriptor : new File("/proc/self/fd").listFiles()) {
			// on Linux each /proc/self/fd entry is a link, and its canonical path resolves to the
			// opened file.
			assertNotEquals(library.getCanonicalPath(), descriptor.getCanonicalPath());
		}
	}

	@Test
	void typeErrorThrowsWithJavacDiagnostics() throws Exception {
		// passes a null classpath list to the compiler.
		MisaRiaCompilatorException exception = assertThrows(MisaRiaCompilatorException.class,
				() -> misaRiaCompilator.compileJavaSourcesToOutputFile(source("Bad.java", "public class Bad { int number = \"text\"; }"), null, directory.toFile()));

		assertTrue(exception.getCause().getMessage().contains("incompatible types: java.lang.String cannot be converted to int"));
	}
}
