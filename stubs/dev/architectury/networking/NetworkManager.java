// Stand-in for Architectury's NetworkManager: only the members this project calls.
package dev.architectury.networking;

public class NetworkManager {
}
