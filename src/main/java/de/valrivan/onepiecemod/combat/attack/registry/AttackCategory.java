/*
 * Lists the groups an attack can belong to, used to filter attacks.
 */
package de.valrivan.onepiecemod.combat.attack.registry;

public enum AttackCategory {
    Default,
    Devilfruit,
    Haki,
    Fighting_Style,
}
