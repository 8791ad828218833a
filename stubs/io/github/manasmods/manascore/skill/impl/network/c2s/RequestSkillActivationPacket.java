// Stand-in for ManasCore's RequestSkillActivationPacket: only the members this project calls.
package io.github.manasmods.manascore.skill.impl.network.c2s;

public class RequestSkillActivationPacket {
}
