import com.misaria.compilator.MisaRiaCompilator;
import com.misaria.singleton.container.annotation.MisaRiaInject;
import com.misaria.starter.logger.manager.base.MisaRiaStarterLoggerManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaFileObject;
import javax.tools.ToolProvider;

/**
 * Stand-in for the MisaRia singleton container, which is not part of this project: it sets the
 * logger manager into MisaRiaCompilator as the container would, then compiles the given sources.
 * 
 * java -cp target/classes example/CompileExample.java OUTPUT_DIR CLASSPATH SOURCE.java...
 */
public class CompileExample {

	public static void main(String[] args) throws Exception {
		MisaRiaCompilator misaRiaCompilator = new MisaRiaCompilator();

		// Only a field marked @MisaRiaInject with the name "serverStarterLoggerContainer" gets the
		// manager, so changing that name on either side leaves the field unset.
		for(Field field : MisaRiaCompilator.class.getDeclaredFields()) {
			MisaRiaInject misaRiaInject = field.getAnnotation(MisaRiaInject.class);

			if(misaRiaInject != null && misaRiaInject.name().equals("serverStarterLoggerContainer")) {
				// The field may be private, and set would then fail without this.
				field.setAccessible(true);
				field.set(misaRiaCompilator, new MisaRiaStarterLoggerManager());
			}
		}

		List<File> classPathFiles = new ArrayList<>();

		// Empty entries, as from "a::b" or a trailing separator, are skipped so no File("") lands
		// on the classpath.
		for(String classPathEntry : args[1].split(File.pathSeparator)) {
			if(!classPathEntry.isEmpty()) {
				classPathFiles.add(new File(classPathEntry));
			}
		}

		List<JavaFileObject> filesToCompile = new ArrayList<>();

		// Every argument from index 2 on is a source file; with only two arguments nothing is
		// compiled.
		ToolProvider.getSystemJavaCompiler().getStandardFileManager(null, null, null)
				.getJavaFileObjects(Arrays.copyOfRange(args, 2, args.length)).forEach(filesToCompile::add);

		misaRiaCompilator.compileJavaSourcesToOutputFile(filesToCompile, classPathFiles, new File(args[0]));

		System.out.println("compiled " + filesToCompile.size() + " files into " + new File(args[0]).getCanonicalPath());
	}
}
