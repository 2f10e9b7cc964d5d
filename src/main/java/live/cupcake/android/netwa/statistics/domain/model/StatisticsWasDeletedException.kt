/*
 * An Exception subclass that carries no message or cause of its own.
 */
package live.cupcake.android.netwa.statistics.domain.model

class StatisticsWasDeletedException : Exception()
