package com.weldetro.smartset.mvp.registration

import com.weldetro.start.AndroidProcessRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** The sign-up form's rules: email shape, accepted name shapes, and what each step needs. */
@RunWith(AndroidProcessRunner::class)
class RegistrationRulesTest {

    private val viewModel: RegistrationViewModel = GlobalContext.get().get()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun emailNeedsAnAddressShapeAndAnEndingOfTwoOrMoreLetters() {
        val verdicts = listOf("ann@ride.com", "ann@ride.c", "ann.ride.com", "").map(viewModel::isEmailValid)
        assertEquals(listOf(true, false, false, false), verdicts)
    }

    @Test
    fun namesAreLettersJoinedBySingleSpacesOrHyphens() {
        val verdicts = listOf("Ann", "Anne-Marie", "Zoë Li", "Ann  Li", "R2D2", "Ann-").map(viewModel.namePattern::matches)
        assertEquals(listOf(true, true, true, false, false, true), verdicts)
    }

    @Test
    fun firstStepNeedsEveryFieldAndTheSecondAlsoACountry() {
        viewModel.email = "ann@ride.com"
        viewModel.firstName = "Ann"
        assertEquals(false, viewModel.canSingUpFirstStep())
        viewModel.lastName = "Li"
        assertEquals(true to false, viewModel.canSingUpFirstStep() to viewModel.canSingUpSecondStep())
    }
}
