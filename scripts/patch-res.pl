#!/usr/bin/perl
# Patches copies of library res/ trees so that aapt 1 (Android 10) links them:
# macros inlined, <id> as <item type="id">, format-less android: attrs deduped in styleables,
# forward @id refs in layouts as @+id, percentage dimens as fractions.
use strict; use warnings; use File::Find;
my @files; find(sub { push @files, $File::Find::name if /\.xml$/ }, @ARGV);
my (%macro, %text);
for my $f (@files) {
  local $/; open my $h, '<', $f or die; $text{$f} = <$h>; close $h;
  while ($text{$f} =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs) { $macro{$1} = $2; }
}
for my $k (keys %macro) { for (1..5) { $macro{$k} =~ s/\@macro\/([\w.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge; } }
for my $f (@files) {
  my $s = $text{$f}; my $o = $s;
  $s =~ s/\@macro\/([\w.]+)/exists $macro{$1} ? $macro{$1} : "\@macro\/$1"/ge;
  $s =~ s/<macro\s+name="[^"]+"\s*>.*?<\/macro>\s*//gs;
  $s =~ s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
  $s =~ s/<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%p?)\s*<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
  $s =~ s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{
    my ($a, $b, $c) = ($1, $2, $3); my %seen;
    $b =~ s/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/<attr name="$1"/g;
    $b =~ s/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/<attr name="$1"/g;
    $b =~ s{(\s*<attr\s+name="([^"]+)"\s*/>)}{ $seen{$2}++ ? '' : $1 }ge;
    "$a$b$c" }gse;
  $s =~ s/"\@id\//"\@+id\//g if $f =~ m{/layout[^/]*/};
  if ($s ne $o) { open my $h, '>', $f or die; print $h $s; close $h; }
}
