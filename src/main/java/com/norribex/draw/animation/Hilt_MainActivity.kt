/*
 * Wires dependency injection into the activity. A context-available listener injects once through
 * a lazily created ComponentManager. getDefaultViewModelProviderFactory wraps the standard factory
 * with keys and a builder taken from a resolved entry point. When the application provides
 * generated components, onCreate fetches a retained view model and keeps its holder, whose
 * componentHandle is filled there and cleared again in onDestroy.
 */
package com.norribex.draw.animation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ActivityComponentImpl
import builders.ViewModelComponentBuilder
import components.GeneratedComponentProvider
import entrypoints.EntryPointResolver
import factories.RetainedComponentFactory
import factories.ViewModelEntryPoint
import factories.ViewModelFactoryImpl
import handles.ExtrasHolder
import keys.ViewModelKeys
import managers.ComponentManager
import managers.RetainedComponentViewModel

abstract class Hilt_MainActivity : AppCompatActivity(), GeneratedComponentProvider {
    private var injected = false

    init {
        _init_()
    }

    private fun _init_() {
        // The injected flag makes injection run only once, even if the context becomes available
        // again later.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as ActivityComponentImpl).inject(this)
            }
        }
    }


    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val delegate = super.getDefaultViewModelProviderFactory()
        // The entry point is resolved on every call, and the platform's default factory is passed
        // in as the fallback delegate.
        val parts = (EntryPointResolver.resolve(ViewModelEntryPoint::class.java, this) as ViewModelEntryPoint).factoryParts()
        return ViewModelFactoryImpl(
            parts.keys as ViewModelKeys,
            delegate,
            parts.builder as ViewModelComponentBuilder
        )
    }


    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read skip the lock once the
     * manager exists, and the inner check stops two threads from each creating one.
     */
    fun componentManager(): ComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentProvider) {
            val retainedManager = componentManager().ref as ComponentManager
            val owner = retainedManager.owner
            val context = retainedManager.ref as ComponentActivity
            val viewModel = ViewModelProvider(
                owner,
                RetainedComponentFactory(context, 1)
            )[RetainedComponentViewModel::class.java]
            val holder = viewModel.component
            this.viewModelHolder = holder
            // The handle is set only when empty, and onDestroy sets it back to null so the holder
            // does not keep these extras afterwards.
            if (holder.componentHandle == null) {
                holder.componentHandle = this.defaultViewModelCreationExtras
            }
        }
    }

    var viewModelHolder: ExtrasHolder? = null

    override fun onDestroy() {
        super.onDestroy()
        this.viewModelHolder?.componentHandle = null
    }

    private val componentLock = Any()
    @Volatile
    private var componentManager: ComponentManager? = null
}
