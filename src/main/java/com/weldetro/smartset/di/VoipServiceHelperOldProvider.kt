/*
 * Resolves VoipServiceHelperOld from a Koin scope on demand: each invoke call asks the scope again
 * with the stored qualifier and optional parameter supplier, caching nothing itself.
 */
package com.weldetro.smartset.di

import com.weldetro.smartset.services.voip.VoipServiceHelperOld
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class VoipServiceHelperOldProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<VoipServiceHelperOld> {

    override fun invoke(): VoipServiceHelperOld {
        return scope.get(clazz = VoipServiceHelperOld::class, qualifier = qualifier, parameters = parameters)
    }
}
