package app.context

import kotlin.coroutines.CoroutineContext.Element

/**
 * Each constant is a fold operation over a coroutine context. The accumulator's type depends on
 * the constant: a count or element, a found element, or a ThreadState.
 */
enum class FoldStep : Function2<Any?, Element, Any?> {
    /**
     * Counts the thread context elements in the context; a single element is kept as itself instead of a count.
     */
    COUNTER {
        // Folding from 0 gives the first thread context element itself, then 2, then 3 and so on.
        // A result of 0 means there are none.
        override fun invoke(count: Any?, element: Element): Any? {
            // Only thread context elements are counted
            if (element !is ThreadContextElement<*>) {
                // Otherwise return the current count unchanged
                return count
            }
            // A value that is not a count (an element kept earlier) counts as 1
            // If the current count is 0, return the element itself
            // Otherwise, increment the count by 1
            return (count as? Int ?: 1).let { if (it == 0) element else it + 1 }
        }
    },

    /**
     * Finds the first thread context element in the context.
     */
    FIRST_NON_NULL {
        // Start the fold with null. A non-null accumulator that is not a ThreadContextElement
        // fails the cast.
        override fun invoke(foundElement: Any?, element: Element): Any? {
            // If we've already found an element, return it unchanged
            // Otherwise return the current element if it is a thread context element, else null
            return (foundElement as ThreadContextElement<*>?) ?: element.takeIf { it is ThreadContextElement<*> }
        }
    },

    /**
     * Updates every thread context element for the state's context and records it with the returned value.
     */
    COLLECTOR {
        override fun invoke(state: Any?, next: Element): Any? {
            // The initial value must be a ThreadState. Anything else throws ClassCastException.
            val threadState = state as ThreadState
            // Check if the current element is a thread context element
            if (next is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                val contextElement = next as ThreadContextElement<Any?>
                // Update the element for the state's context and keep the returned value
                val value = contextElement.updateThreadContext(threadState.context)
                // values and elements must have room for every thread context element in the
                // context, for example as counted by COUNTER. Otherwise the index overruns.
                val index = threadState.index
                threadState.values[index] = value
                threadState.index = index + 1

                // Record the element at the same position
                threadState.elements[index] = contextElement
            }
            // Return the updated state
            return threadState
        }
    };

}
