/*
 * Compiles the given Java source objects into class files under an output directory using the
 * JDK's system compiler, and throws if any diagnostic is an error. The public method joins the
 * classpath files into one string, passes it with the -d and -Xlint options to a compilation task,
 * and runs the task on a single-thread executor with a time limit. Once the task finishes, it
 * scans the collected diagnostics. The compiler and the injected logger manager are fields shared
 * by every call.
 */
package com.misaria.compilator;

import com.misaria.compilator.exception.MisaRiaCompilatorException;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.singleton.container.annotation.MisaRiaInject;
import com.misaria.singleton.container.annotation.MisaRiaSingleton;
import com.misaria.starter.logger.interfaces.MisaRiaStarterLogger;
import com.misaria.starter.logger.manager.base.MisaRiaStarterLoggerManager;
import com.misaria.starter.logger.manager.enums.LoggerName;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

@MisaRiaSingleton
public class MisaRiaCompilator {

	/**
	 * getSystemJavaCompiler returns null on a runtime that has no compiler tools; the null then
	 * fails inside the compile method and is wrapped as a MisaRiaCompilatorException.
	 */
	private JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
	
	@MisaRiaInject(name="serverStarterLoggerContainer")
	private MisaRiaStarterLoggerManager misaRiaStarterLoggerManager;
	
	/**
	 * compiling class path file to given compiled java source
	 * 
	 * @param filesToCompile - java files
	 * @param classPathFiles - to use classpath files
	 * @param outputDirectory - output directory with compiled code
	 * 
	 * @throws MisaRiaCompilatorException
	 */
	
	@SuppressWarnings({"rawtypes" })
	public void compileJavaSourcesToOutputFile(List<JavaFileObject> filesToCompile,List<File> classPathFiles,File outputDirectory) throws MisaRiaCompilatorException {
		try {
			MisaRiaStarterLogger misaRiaStarterLogger = misaRiaStarterLoggerManager.getLogger(LoggerName.INIT);
			
			String classPathToCompile = null;
			
			// A null or empty list gives an empty string as the -classpath value.
			if(classPathFiles != null && classPathFiles.size() > 0) {
				StringBuilder classPathToCompileBuilder = new StringBuilder();
				
				String classPathFileSeparator = MisaRiaUtil.getClassPathFileSeparatorBasedOnOSType();

				for(File classPathFile : classPathFiles) {
					misaRiaStarterLogger.debug("classpath file to compile:" + classPathFile.getCanonicalPath());
					
					// Each canonical path is followed by the OS-specific separator, so the
					// finished string ends with one trailing separator.
					classPathToCompileBuilder.append(classPathFile.getCanonicalPath() + classPathFileSeparator); 
				}
				
				classPathToCompile = classPathToCompileBuilder.toString();
			} else {
				classPathToCompile = "";
			}

			misaRiaStarterLogger.debug("files for classpath to compile:" + classPathToCompile + " output compilation directory:" + outputDirectory.getCanonicalPath());

			String[] options = new String[] {"-d", outputDirectory.getCanonicalPath(),"-classpath",classPathToCompile,"-Xlint"};
	
			DiagnosticCollector diagnosticsCollector = new DiagnosticCollector<>();
	
			StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnosticsCollector, null, null);
	
			JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnosticsCollector,Arrays.asList(options), null, filesToCompile);
			
			// compilation runs in a separate thread limited to 240 seconds
			
			ExecutorService executorService = Executors.newSingleThreadExecutor();
			
			try {
				Future<Boolean> result = executorService.submit(task);

				// The Boolean result is ignored; success is judged from the diagnostics below. A
				// timeout throws TimeoutException, which the outer catch wraps.
				result.get(240000L,TimeUnit.MILLISECONDS);
			} finally {
				// shutdownNow interrupts the compiling thread if it is still running, and the file
				// manager is closed whether the task succeeded, failed or timed out.
				executorService.shutdownNow();
				fileManager.close();
			}
			
			List<Diagnostic<? extends JavaFileObject>> diagnostics = diagnosticsCollector.getDiagnostics();
			
			StringBuilder compileProcessErrors = new StringBuilder();
			
			boolean isCompilationCorrect = true;
			
			for(Diagnostic<? extends JavaFileObject> diagnostic : diagnostics){
				// Only ERROR diagnostics mark the compilation as failed; -Xlint warnings are still
				// logged and collected but do not cause an exception.
				if(diagnostic.getKind().equals(Diagnostic.Kind.ERROR)){
					isCompilationCorrect = false;
				} 
				
				misaRiaStarterLogger.warn("error compilation on line: " + diagnostic.getLineNumber() + " "+diagnostic);
				compileProcessErrors.append(diagnostic + "\r\n");
		    }
	
			if(!isCompilationCorrect) {
				throw new MisaRiaCompilatorException("compilation files:" + filesToCompile + " has failed caused by:" + compileProcessErrors.toString());
			}
	
			misaRiaStarterLogger.debug("compilation files:" + filesToCompile + " succeeded");
		} catch(Throwable th) {
			// Every throwable is caught here, including the exception thrown above for error
			// diagnostics, so callers always get a MisaRiaCompilatorException whose cause may
			// itself be one.
			throw new MisaRiaCompilatorException("an unexpected error occurred during compilation microservice files:" + filesToCompile + " caused by:", th);
		}
	}
}
