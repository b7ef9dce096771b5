package com.mirerex.model;

import com.mirerex.model.core.PatchModule;
import com.mirerex.plugin.MirerexModule;
import com.softsynth.util.IndentingWriter;

import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

/**
 * Writes a patch as Java source for the synthesis library. Each module writes its part of each
 * phase: 0 names, 1 declarations, 2 inner classes, 3 construction, 4 connections, 5 port set-up,
 * 7 note on, 8 note off.
 */
public class MirerexExporter
{
	private IndentingWriter writer;
	private String className;
	/**
	 * Every name that has passed through makeClassNameUnique during this export.
	 */
	private Set<String> classNames = new HashSet<String>();

	/**
	 * @param className name of the class written for the top patch
	 */
	public MirerexExporter( Writer out, String className )
	{
		writer = new IndentingWriter( out );
		this.className = makeClassNameUnique( className );
	}

	public IndentingWriter getWriter()
	{
		return writer;
	}

	/**
	 * @return name, with a number added if that class name is already used
	 */
	public String makeClassNameUnique( String name )
	{
		String unique = name;
		// add fails on a used name, so the loop tries name2, name3 and so on until one is free.
		// For example: Voice, Voice2, Voice3.
		for( int i = 2; !classNames.add( unique ); i++ )
		{
			unique = name + i;
		}
		return unique;
	}

	/**
	 * Write the whole source file for the top patch.
	 */
	public void exportSource( PatchModule patch )
	{
		writer.println( "import com.jsyn.data.*;" );
		writer.println( "import com.jsyn.ports.*;" );
		writer.println( "import com.jsyn.unitgen.*;" );
		writer.println( "" );
		export( patch );
		// The writer wraps out, so it is flushed here. Closing out is left to the caller.
		writer.flush();
	}

	/**
	 * Write a class for the patch, nested inside the class being written if the patch is inside
	 * another.
	 */
	public void export( PatchModule patch )
	{
		// Only the top patch uses the class name given to the constructor.
		String name = (patch.getParent() == null) ? className : patch.getExportedClassName();
		runPhase( patch, 0 );
		writer.println( "public class " + name + " extends Circuit {" );
		writer.indent();
		runPhase( patch, 1 );
		writer.println( "" );
		runPhase( patch, 2 );
		writer.println( "public " + name + "() {" );
		writer.indent();
		runPhase( patch, 3 );
		// Connections come after construction, so every unit exists by the time it is connected.
		// Port set-up follows both.
		runPhase( patch, 4 );
		runPhase( patch, 5 );
		writer.undent();
		writer.println( "}" );
		writer.println( "" );
		writer.println( "public void noteOn( double frequency, double amplitude, TimeStamp timeStamp ) {" );
		writer.indent();
		runPhase( patch, 7 );
		writer.undent();
		writer.println( "}" );
		writer.println( "" );
		writer.println( "public void noteOff( TimeStamp timeStamp ) {" );
		writer.indent();
		runPhase( patch, 8 );
		writer.undent();
		writer.println( "}" );
		writer.undent();
		writer.println( "}" );
	}

	private void runPhase( PatchModule patch, int phase )
	{
		for( MirerexModule module : patch.getModules() )
		{
			module.exportJavaSource( this, phase );
		}
	}
}
