package network

/**
 * Tells whether the device can reach the network.
 */
interface NetworkChecker {
    val isConnected: Boolean
}
