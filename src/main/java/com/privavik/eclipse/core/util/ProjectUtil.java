package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.PlatformCommonCore;

import java.util.ArrayList;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class ProjectUtil {
	/**
	 * Adds each listed nature the project lacks and saves the description at once. Added ids go in
	 * front of the existing ones, in the given order, and ids already present keep their place.
	 * Example: with existing {A, C}, adding {B, A} gives {B, A, C}.
	 */
	public static void addNatures(String[] addNatureIds, IProject project,
			IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = project.getDescription();
		String[] prevIds = description.getNatureIds();
		// Sized for the case where every id is new; the array is trimmed to the used length below.
		String[] newNatures = new String[prevIds.length + addNatureIds.length];

		// determine which natures need to be added
		boolean[] needToAdd = new boolean[addNatureIds.length];
		// Each id is checked against the project as it stands, before anything is written.
		for (int i = 0; i < addNatureIds.length; i++)
			needToAdd[i] = !project.hasNature(addNatureIds[i]);

		// create the complete set of new natures
		int newNatureIndex = 0;
		for (int i = 0; i < addNatureIds.length; i++)
			if (needToAdd[i])
				newNatures[newNatureIndex++] = addNatureIds[i];
		for (int i = 0; i < prevIds.length; i++)
			newNatures[newNatureIndex++] = prevIds[i];
		String[] sizedNewNatures = new String[newNatureIndex];
		System.arraycopy(newNatures, 0, sizedNewNatures, 0, newNatureIndex);
		description.setNatureIds(sizedNewNatures);

		// Writes the new nature set; a CoreException from here reaches the caller.
		project.setDescription(description, monitor);
	}

	/**
	 * Removes the given nature from the Project that is qualified by the given natureId. If
	 * the project does not contain the given nature, nothing happens.
	 * 
	 * @param theNatureId
	 *            a String value that represents the nature id of the nature
	 *            to remove
	 * @param project
	 *            the project to remove the nature from
	 * @param monitor
	 *            an IProgressMonitor instance for tracking progress
	 */
	public static void removeNature(String theNatureId, IProject project,
			IProgressMonitor monitor) {
		// Failures are logged rather than thrown, so callers cannot tell whether the removal
		// happened.
		try {
			// hasNature throws for a closed or missing project, which lands in the catch below.
			if (!project.hasNature(theNatureId))
				return;
			IProjectDescription description = project.getDescription();
			String[] prevIds = description.getNatureIds();
			// One slot fewer, since hasNature above confirmed the id is present.
			String[] newNatures = new String[prevIds.length - 1];
			boolean found = false;
			for (int i = 0, j = 0; i < prevIds.length; i++)
				if (!prevIds[i].equals(theNatureId))
					newNatures[j++] = prevIds[i];
				else
					found = true;
			// Saves only when a matching entry was dropped from the array.
			if (found) {
				description.setNatureIds(newNatures);
				project.setDescription(description, monitor);
			}
		} catch (CoreException ex) {
			PlatformCommonCore.getDefault().log("Error - ", ex);
		}
	}
	
	/**
	 * If any builder commands exist for the project, this method returns
	 * the command that matches that id.  Returns null if it can't be found.
	 * 
	 * @param theBuilderId A builder id to find
	 * @param theDescription An IProjectDescription object to search
	 * @return null, if not found or a valid ICommand object, if it is
	 */
	public static ICommand getBuilderCommand(String theBuilderId, IProjectDescription theDescription) throws CoreException
	{
		// A null or empty id and a null description all yield null rather than an exception.
		if(theBuilderId == null || theBuilderId.length() == 0 || theDescription == null) return null;
		
		ICommand [] commands = theDescription.getBuildSpec();
		// The first command whose builder name matches wins.
		for (int i = 0; i < commands.length; ++i) {
			if(commands[i].getBuilderName().equals(theBuilderId)) {
				return commands[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Sets (adds) the new command to the project description.  If the new command already exists within
	 * the project description, the old command is set to the new command.  If it does not exist, it is added.
	 * 
	 * @param theDescription An IProjectDescription object to operate on
	 * @param theNewCommand A new ICommand object that will become the current command
	 */
	public static void setBuilderCommand(IProjectDescription theDescription, ICommand theNewCommand) throws CoreException
	{
		// Only changes the description in memory; the caller must pass it to setDescription for it
		// to take effect. Null arguments do nothing.
		if(theDescription == null || theNewCommand == null) return;
		ICommand[] oldCommands = theDescription.getBuildSpec();
		ICommand oldCommand = getBuilderCommand(theNewCommand.getBuilderName(), theDescription);
		ICommand[] newCommands = null;	
		
		if (oldCommand != null) {
			// Replace the old build command with the new one
			for (int i = 0, max = oldCommands.length; i < max; i++) {
				if (oldCommands[i].getBuilderName().equals(oldCommand.getBuilderName())) {
					// Replacement keeps the builder's position in the build order.
					oldCommands[i] = theNewCommand;
					break;
				}
			}
			newCommands = oldCommands;
		} else {
			// Add a new build spec after other builders
			newCommands = new ICommand[oldCommands.length + 1];
			// A new builder goes last, so it runs after the existing ones.
			System.arraycopy(oldCommands, 0, newCommands, 0, oldCommands.length);
			newCommands[oldCommands.length] = theNewCommand;
		}	
	
		theDescription.setBuildSpec(newCommands);
	}
	
	/**
	 * Removes the command that matches specified builder name.  The project description
	 * MUST be saved for this change to propagate.  If builder can't be found, this method
	 * finishes without action.
	 * 
	 * @param theDescription the project description to modify
	 * @param theBuilderName the name of the builder to remove
	 * @throws CoreException
	 */
	public static void removeBuilderCommand(IProjectDescription theDescription, String theBuilderName) throws CoreException
	{
		if(theDescription == null || theBuilderName == null) {
			return;
		}
		
		// As with setBuilderCommand, this edits the description only and nothing is saved here.
		// Null arguments do nothing.
		ICommand[] oldCommands = theDescription.getBuildSpec();
		if(getBuilderCommand(theBuilderName, theDescription) == null) {
			return;
		}
		// getBuilderCommand above guarantees at least one match, so the array is one shorter.
		ICommand [] newCommands = new ICommand[oldCommands.length - 1];
		boolean found = false;
		for(int i = 0, j = 0; i < oldCommands.length; ++i)
		{
			if(!oldCommands[i].getBuilderName().equals(theBuilderName)) {
				newCommands[j++] = oldCommands[i];
			}
			else {
				found = true;
			}
		}
		
		if(found) theDescription.setBuildSpec(newCommands);
	}

    /**
     * Returns false without touching the project when a builder of that name is already in the
     * build spec. Otherwise it appends the builder last, saves immediately with no progress
     * monitor, and returns true.
     */
    public static boolean addBuilderCommandIfNeeded(IProject project, String builderName) throws CoreException {
        IProjectDescription descr = project.getDescription();
        ICommand[] commands = descr.getBuildSpec();

        for (ICommand cmd : commands) {
            if (builderName.equals(cmd.getBuilderName())) {
                return false;
            }
        }        
               
        ICommand[] newCommands = new ICommand[commands.length + 1];  
        System.arraycopy(commands, 0, newCommands, 0, commands.length);
        ICommand newCmd = descr.newCommand();
        newCmd.setBuilderName(builderName);
        newCommands[newCommands.length - 1] = newCmd;
        
        descr.setBuildSpec(newCommands);
        project.setDescription(descr, null);
        return true;
    }
	
	/**
	 * Returns list of all projects associated with the workspace attached to
	 * the system's IWorkspaceRoot.
	 * 
	 * @return A IProject array of projects.
	 */
	public static IProject[] getProjects()
	{
		return ResourcesPlugin.getWorkspace().getRoot().getProjects();
	}
	
	/**
	 * Returns the IProject represented by the given name that is found with the
	 * workspace.  
	 * <p>If a matching IProject cannot be
	 * found, this method returns null.</p>
	 * 
	 * @param theProjectName A String to check
	 * 
	 * @return The existing IProject represented by specified String <code>theProjectName</code>, or null
	 */
	public static IProject getProject(String theProjectName)
	{
		// A null or empty name returns null without asking the workspace.
		if(PlatformUtil.isNullOrEmpty(theProjectName)) return null;
		// getProject returns a handle even for a project that does not exist, hence the exists
		// check.
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(theProjectName);
		return (p.exists()) ? p : null;
	}

	/**
	 * Returns the IProject represented by the given IPath that is found within
	 * the workspace.  
	 * <p>If a matching IProject cannot be
	 * found, this method returns null.</p>
	 * 
	 * @param thePath A IPath characterizes the full path to a IProject
	 * 
	 * @return The IProject represented by specified IPath <code>thePath</code>, or null
	 */
    public static IProject getProject(IPath thePath) {
        // findMember returns null when nothing is at the path. A path to a folder or file also
        // yields null, since only projects are returned.
        IResource res = ResourcesPlugin.getWorkspace().getRoot().findMember(thePath);
        
        return (res != null && res instanceof IProject) ? (IProject)res : null;
    } 
	
	/**
	 * Returns a list of IProject instances having the specified nature.
	 * 
	 * @param theNatureId A String representing the nature id
	 * 
	 * @return A IProject array whose members are natured by specified String
	 *         <code>theNatureId</code> if found, otherwise, IProject array of size 0.
	 * 
	 */
	public static IProject[] getProjectsWithNature(String theNatureId)
	{
		IProject[] projects = getProjects();
		
		// Reuses the empty workspace array, so the result is never null.
		if(projects.length == 0) return projects;

		ArrayList list = new ArrayList(projects.length);	
		
		for(int i = 0; i < projects.length; ++i)
		{			
			try
			{
				IProject prj = projects[i];
				// Checking isAccessible first keeps hasNature from throwing for closed projects;
				// closed projects are left out.
				boolean hasNature = prj.isAccessible() && prj.hasNature(theNatureId) ;
						
				if(hasNature) list.add(projects[i]);
			}
			catch(CoreException ce)
			{
				// for some reason this project is not accessible, life goes on
			}
		}
		
		// Always returns an array, which is empty when nothing matched.
		return (list.isEmpty()) ? new IProject[0] : (IProject[]) list.toArray(new IProject[list.size()]);	
	}
	
	/**
	 * Returns a list of projects which do not have the given nature id.
	 * 
	 * @param theNatureId the nature id to check with
	 * 
	 * @return A IProject array whose members are not natured by specified String
	 *         <code>theNatureId</code> if found, otherwise, IProject array of size 0.
	 * 
	 */
	public static IProject[] getProjectsWithoutNature(String theNatureId)
	{
		IProject[] projects = getProjects();
		
		if(projects.length == 0) return projects;

		ArrayList list = new ArrayList(projects.length);	
		
		for(int i = 0; i < projects.length; ++i)
		{			
			try
			{
				// There is no accessibility check here, so a project whose hasNature throws is
				// left out of the result rather than counted as lacking the nature.
				boolean hasNature = projects[i].getProject().hasNature(theNatureId);
						
				if(!hasNature) list.add(projects[i]);
			}
			catch(CoreException ce)
			{
				// for some reason this project is not accessible, life goes on
			}
		}
		
		return (list.isEmpty()) ? new IProject[0] : (IProject[]) list.toArray(new IProject[list.size()]);     
	}
	
	/**
	 * Returns true if the given IProject instance has the specified nature.
	 * <p>
	 * The <code>IProject#hasNature(String)</code> method does NOT work if this project
	 * is not open.
	 * </p>
	 * 
	 * @param theProject An IProject object to search for
	 * @param theNature A nature String
	 * 
	 * @return true if the project has the nature indicated,
	 *         otherwise false.
	 * 
	 */	
	public static boolean projectHasNature(IProject theProject, String theNature)
	{
		// A null project, a null or empty nature, and any CoreException all give false.
		boolean result = false;
		
		try
		{
			result = theProject != null && !PlatformUtil.isNullOrEmpty(theNature) &&
						theProject.hasNature(theNature);
		}
		catch(CoreException ce)
		{
			/* do nothing with this error */
		}
		
		return result;
	}
}
