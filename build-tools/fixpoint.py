#!/usr/bin/env python3
"""Rewrites build-excludes.txt to the sources under src/main/java that do not compile yet.

Starts from an empty list (or, with --keep, from the current one), compiles Kotlin and then Java
(without kapt), adds each file the compilers report an error in, and repeats until both pass.
Run it from the project root after adding or mending sources; then run `mvn test`.
"""
import os, re, subprocess, sys

os.chdir(os.path.dirname(os.path.abspath(__file__)) + '/..')
root = os.getcwd()
mvn = ['mvn', '-B', '-o'] if '--online' not in sys.argv else ['mvn', '-B']
ex = set(l.strip() for l in open('build-excludes.txt') if l.strip()) if '--keep' in sys.argv else set()

def write():
    with open('build-excludes.txt', 'w') as f:
        f.writelines(s + '\n' for s in sorted(ex))

def classes():
    out = set()
    for d, _, files in os.walk('target/classes'):
        out.update(os.path.join(d, f) for f in files)
    return out

# target/classes holds the AAR classes and R; everything else in it is ours and is removed each round
subprocess.run(mvn + ['clean', 'initialize'], check=True, capture_output=True)
base = classes()
pat = re.compile(r'^\[ERROR\] (?:file://)?' + re.escape(root) + r'/target/filtered-src/(\S+?\.(?:kt|java))')

def errors(goals):
    r = subprocess.run(mvn + goals, capture_output=True, text=True)
    found = set(m.group(1) for m in map(pat.match, r.stdout.splitlines()) if m)
    if r.returncode and not found:
        sys.exit(r.stdout[-4000:])
    return found

while True:
    write()
    for f in classes() - base:
        os.remove(f)
    bad = errors(['generate-sources', 'kotlin:compile@compile']) or errors(['generate-sources', 'compiler:compile@java-compile'])
    if not bad:
        break
    ex |= bad
    print(len(bad), 'more failing; excluded', len(ex), flush=True)
print('fixpoint:', len(ex), 'files excluded')
