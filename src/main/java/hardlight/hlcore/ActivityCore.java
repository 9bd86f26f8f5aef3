/*
 * Hosts the game activity and relays each lifecycle callback to a list of registered modules. For
 * most callbacks it calls the Kiwi hook first, then the superclass, then each module in
 * registration order. Modules must be added before onCreate runs, because only modules already in
 * the list are initialised there. Activity results pass to Kiwi, then to the modules, and reach
 * the superclass only if none of them consumes the result.
 */
package hardlight.hlcore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.android.Kiwi;

import java.util.ArrayList;
import java.util.List;

public class ActivityCore extends UnityPlayerActivity 
{    
    /**
     * Registration order is the order in which modules receive every callback, including the order
     * of first refusal for activity results.
     */
    private List<ActivityModuleBase> m_activityModules = new ArrayList<ActivityModuleBase>();
    
    /**
     * A module added after onCreate never receives Initialise or onCreate, but it does receive the
     * later callbacks.
     */
    protected void AddActivityModule( ActivityModuleBase module )
    {
    	m_activityModules.add( module );
    }
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate( Bundle savedInstanceState ) 
    {
    	Kiwi.onCreate( this, true );
    	
    	super.onCreate( savedInstanceState );
    	
    	// Initialise any activity modules.
    	Context appContext = getApplicationContext();
    	for( ActivityModuleBase module : m_activityModules )
    	{
    		// Initialise supplies the activity and application context before the module's own
    		// onCreate, so a module can rely on both inside onCreate.
    		module.Initialise( this, appContext );
    		module.onCreate( savedInstanceState );
    	}
    }
   
    
    @Override
    protected void onStart() 
    {
    	Kiwi.onStart( this );
    	
        super.onStart();
        
        // Notify any activity modules.
        for( ActivityModuleBase module : m_activityModules )
    	{
    		module.onStart();
    	}
    }

    
    @Override
    protected void onRestart()
    {
        super.onRestart();
        
        for( ActivityModuleBase module : m_activityModules )
    	{
    		module.onRestart();
    	}
    }
    
    
    @Override
    protected void onResume() 
    {
    	Kiwi.onResume( this );
    	
        super.onResume();
        
        for( ActivityModuleBase module : m_activityModules )
    	{
    		module.onResume();
    	}
    }

  
    @Override
    protected void onPause() 
    {
    	Kiwi.onPause( this );
    	
        super.onPause();
        
        for( ActivityModuleBase module : m_activityModules )
    	{
    		module.onPause();
    	}
    }
   
    
    @Override
    protected void onStop() 
    {
    	Kiwi.onStop( this );
    	
        super.onStop();
        
        for( ActivityModuleBase module : m_activityModules )
    	{
    		module.onStop();
    	}
    }

    
    @Override
    protected void onDestroy() 
    {
    	Kiwi.onDestroy( this );
    	
    	// Modules are torn down before super.onDestroy, which reverses the setup order so modules
    	// finish while the activity is still intact.
    	for( ActivityModuleBase module : m_activityModules )
    	{
    		module.onDestroy();
    	}
    	
        super.onDestroy();
    }
   
    
    @Override
    public void onBackPressed() 
    {
    	super.onBackPressed();
    	
    	for( ActivityModuleBase module : m_activityModules )
    	{
    		module.onBackPressed();
    	}
    }
    
    
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) 
    {
        // A true result from Kiwi means the result is consumed, and neither the modules nor the
        // superclass see it.
        if ( Kiwi.onActivityResult( this, requestCode, resultCode, data ) )
        {
            return;
        }

        // Let the first module that handles the result consume it.
        for ( ActivityModuleBase module : m_activityModules )
        {
            // The first module that returns true stops the loop, so later modules and the
            // superclass are skipped.
            if ( module.onActivityResult( requestCode, resultCode, data ) )
            {
                return;
            }
        }

        super.onActivityResult( requestCode, resultCode, data );
    }

}
